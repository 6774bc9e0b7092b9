/*
 * Submits a password reset with the phone number, the encoded new password and the verification
 * code, and reports to the activity's handler.
 */
package com.lorvovan.together.activities;

import android.os.Handler;

import com.lorvovan.together.manager.VerifyCodeRequest;
import com.lorvovan.together.utils.PasswordEncoder;

final class ResetPasswordThread extends Thread {
    final GetPWDBackActivity activity;

    ResetPasswordThread(GetPWDBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VerifyCodeRequest verifyCodeRequest = VerifyCodeRequest.getInstance();
        Handler handler = this.activity.handler;
        String account = this.activity.phoneEdit.getText().toString();
        String password = PasswordEncoder.encode(this.activity.confirmPwdEdit.getText().toString());
        // The phone number is sent twice, as the account and as the code's identifier.
        String identifier = this.activity.phoneEdit.getText().toString();
        String code = this.activity.codeEdit.getText().toString();
        // A "600" reply maps to message 2, the failure toast; any other reply maps to 10, which
        // clears the code record and closes the screen.
        if (verifyCodeRequest.api.postRaw("http://203.0.113.10/user/f_p.act", new String[] { "user.account", "newPassword", "verifyCode.rand_code", "verifyCode.identifier" }, new String[] { account, password, code, identifier }).equals("600")) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(10);
        }
    }
}
