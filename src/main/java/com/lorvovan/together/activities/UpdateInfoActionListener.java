/*
 * Handles the choice from a mode menu on the profile edit page. Mode 1 shows a loading dialog,
 * starts saving and sets RESULT_OK with isSave true on the result intent. Mode 2 finishes the page
 * without saving, and other modes do nothing.
 */
package com.lorvovan.together.activities;

import android.app.Activity;

import com.lorvovan.together.utils.android.ModeSelectListener;

/**
 * handle Listener for UpdateInfoActivity
 */
final class UpdateInfoActionListener implements ModeSelectListener {
    final UpdateInfoActivity activity;

    UpdateInfoActionListener(UpdateInfoActivity updateInfoActivity) {
        activity = updateInfoActivity;
    }

    public void onModeSelected(int mode) {
        switch (mode) {
            case 1:
                activity.showLoadingDialog();
                activity.saveInfo();
                activity.resultIntent.putExtra("isSave", true);
                activity.setResult(Activity.RESULT_OK, activity.resultIntent);
                return;
            case 2:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
