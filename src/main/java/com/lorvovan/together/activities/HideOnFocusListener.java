/*
 * Hides the expression panel whenever the watched view gains or loses focus, because hasFocus is
 * ignored.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class HideOnFocusListener implements View.OnFocusChangeListener {
    final HSVActivity activity;

    HideOnFocusListener(HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.activity.expressionView.setVisibility(View.GONE);
    }
}
