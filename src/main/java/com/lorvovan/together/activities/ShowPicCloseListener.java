/*
 * Click listener that closes the picture display page by finishing showPicActivities.
 */
package com.lorvovan.together.activities;

import android.view.View;

/**
 * Listener for pic show page
 */
final class ShowPicCloseListener implements View.OnClickListener {
    final showPicActivities activity;

    ShowPicCloseListener(showPicActivities activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
