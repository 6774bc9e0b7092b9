/*
 * A click starts PicSicPickerInfoActivity for a result with request code 3, which the profile edit
 * page receives in onActivityResult.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

/**
 * Click pic picker uploading avatar
 */
final class PicPickerClickListener implements View.OnClickListener {
    final UpdateInfoActivity activity;

    PicPickerClickListener(UpdateInfoActivity updateInfoActivity) {
        activity = updateInfoActivity;
    }

    public void onClick(View view) {
        Intent i = new Intent();
        i.setClass(activity, PicSicPickerInfoActivity.class);
        activity.startActivityForResult(i, 3);
    }
}
