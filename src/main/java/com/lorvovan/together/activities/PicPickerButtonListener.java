/*
 * When the button is clicked, starts PicSicPickerInfoActivity for a result with request code 3.
 * Its result returns to the profile edit page's onActivityResult under that code.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the picture picker from the update page
 */
final class PicPickerButtonListener implements View.OnClickListener {
    final UpdateInfoActivity activity;

    PicPickerButtonListener(UpdateInfoActivity updateInfoActivity) {
        activity = updateInfoActivity;
    }

    public void onClick(View view) {
        Intent i = new Intent();
        i.setClass(activity, PicSicPickerInfoActivity.class);
        activity.startActivityForResult(i, 3);
    }
}
