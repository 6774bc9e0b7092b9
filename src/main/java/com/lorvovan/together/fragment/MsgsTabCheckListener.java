/*
 * Keeps the pager in step with the tab button: checking it shows page 0 and unchecking it shows
 * page 1, the page order built by MsgsPagerInitializer.
 */
package com.lorvovan.together.fragment;

import android.widget.CompoundButton;

final class MsgsTabCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final MsgsFragment fragment;

    MsgsTabCheckListener(MsgsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.pager.setCurrentItem(0);
        } else {
            fragment.pager.setCurrentItem(1);
        }
    }
}
