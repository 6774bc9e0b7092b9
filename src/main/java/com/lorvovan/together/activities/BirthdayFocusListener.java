/*
 * When the birthday field gains focus, starts DatepickerActivity for a result, passing the dialog
 * style and the original birthday. Losing focus does nothing.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

final class BirthdayFocusListener implements View.OnFocusChangeListener {
    final UpdateInfoActivity activity;

    BirthdayFocusListener(UpdateInfoActivity updateInfoActivity) {
        activity = updateInfoActivity;
    }

    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            Intent i = new Intent();
            i.putExtra("SIGN", activity.dialogStyle);
            i.putExtra("birthday", activity.originalBirthday);
            i.setClass(activity, DatepickerActivity.class);
            // The picked result comes back to the activity's onActivityResult tagged with request
            // code 0.
            activity.startActivityForResult(i, 0);
            return;
        }
    }
}
