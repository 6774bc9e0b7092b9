package com.lorvovan.together.activities;

import android.view.View;

/**
 * Listener for pic show page
 */
final class ShowPicCloseListener implements View.OnClickListener {
    final showPicActivities showPicActivities;

    ShowPicCloseListener(showPicActivities showPicActivities1) {
        showPicActivities = showPicActivities1;
    }

    public void onClick(View view) {
        showPicActivities.finish();
    }
}
