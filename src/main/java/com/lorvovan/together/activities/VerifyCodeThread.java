/*
 * Changes the password through UserService with the phone number, the saved old password and the
 * confirmed new one, then reports 1 on success or 2 on failure.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.UserService;

final class VerifyCodeThread extends Thread {
    final PwdBackHandler handler;

    VerifyCodeThread(PwdBackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (UserService.getInstance().changePassword(handler.activity.phoneEdit.getText().toString(), handler.activity.savedPassword, handler.activity.confirmPwdEdit.getText().toString())) {
            this.handler.activity.handler.sendEmptyMessage(1);
        } else {
            handler.activity.handler.sendEmptyMessage(2);
        }
    }
}
