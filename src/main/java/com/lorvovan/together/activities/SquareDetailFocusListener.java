/*
 * Hides the expression panel on every focus change of the watched view, whether focus is gained or
 * lost.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class SquareDetailFocusListener implements View.OnFocusChangeListener {

    SquareDetailFocusListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.expressionView.setVisibility(View.GONE);
    }

    final SquareDetailActivity activity;

}
