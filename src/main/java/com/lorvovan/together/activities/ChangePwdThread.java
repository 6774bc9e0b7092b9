/*
 * Calls the password-change service off the UI thread. It reports the outcome to UpdatePWD's
 * handler as message 1 on success or message 2 on failure.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.UserService;
import com.lorvovan.together.utils.PasswordEncoder;

/**
 * Thread to change the password
 */
final class ChangePwdThread extends Thread {
    final UpdatePWD activity;

    ChangePwdThread(UpdatePWD updatePWD) {
        activity = updatePWD;
    }

    public void run() {
        // The old password is passed through PasswordEncoder, while the new one is passed as
        // typed.
        if (UserService.getInstance().changePassword(
                activity.user.getAccount(),
                PasswordEncoder.encode(activity.oldPassword),
                activity.newPassword)) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
