/*
 * The load-more click sets requestMode 111, so the handler reports load errors or "no more", then
 * starts the load thread and shows the footer view.
 */
package com.lorvovan.together.fragment;

import android.view.View;

final class PeopleNearMoreClickListener implements
        View.OnClickListener {
    final PeopleNearFragment fragment;

    PeopleNearMoreClickListener(PeopleNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requestMode = 111;
        fragment.startLoadThread();
        fragment.footerView.show();
    }
}
