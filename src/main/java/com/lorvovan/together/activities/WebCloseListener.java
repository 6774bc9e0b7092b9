/*
 * Click listener that finishes WebActivity, closing the web page.
 */
package com.lorvovan.together.activities;

import android.view.View;

/**
 * Closes the web page when clicked
 */
final class WebCloseListener implements View.OnClickListener {
    final WebActivity activity;

    WebCloseListener(WebActivity webActivity) {
        activity = webActivity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
