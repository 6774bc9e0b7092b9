/*
 * Hands the typed phone number and the activity's handler to UserService.checkAccount off the main
 * thread; checkAccount reports through that handler.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.UserService;

final class SendCodeRequestThread extends Thread {
    final GetPWDBackActivity activity;

    SendCodeRequestThread(GetPWDBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UserService.getInstance().checkAccount(activity.handler, activity.phoneEdit.getText().toString());
    }
}
