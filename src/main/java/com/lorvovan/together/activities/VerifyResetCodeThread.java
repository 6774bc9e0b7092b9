/*
 * Checks the typed code through VerifyCodeRequest, which also gets the activity's handler to
 * report on.
 */
package com.lorvovan.together.activities;

import android.content.SharedPreferences;

import com.lorvovan.together.manager.VerifyCodeRequest;

final class VerifyResetCodeThread extends Thread {
    final GetPWDBackActivity activity;

    VerifyResetCodeThread(GetPWDBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (VerifyCodeRequest.getInstance().verifyCode(activity.handler,
                activity.phoneEdit.getText().toString(), activity.codeEdit.getText()
                        .toString())) {
            // A verified code clears the send record, so the next code request is not held back by
            // the two-hour wait.
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("isSuccess", false);
            editor.putString("num", "");
            editor.putString("time", "");
            editor.commit();
        }
    }
}
