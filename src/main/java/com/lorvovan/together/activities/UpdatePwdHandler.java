/*
 * Receives the result of ChangePwdThread on the UI thread. Message 1 dismisses the progress
 * dialog, stores the encoded new password under userpwd and logs in again. It then hides the
 * keyboard for all three password fields, finishes the page and shows a success toast. Message 2
 * dismisses the dialog and shows a failure toast.
 */
package com.lorvovan.together.activities;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * Handler to handle the change of password in the account setting page
 */
final class UpdatePwdHandler extends Handler {
    final UpdatePWD activity;

    UpdatePwdHandler(UpdatePWD updatePWD) {
        activity = updatePWD;
    }

    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.progressDialog.dismiss();
            // Any exception in the save, relogin or keyboard steps is printed and skips the
            // remaining steps, yet the success toast below still shows.
            try {
                activity.editor.putString("userpwd",
                        PasswordEncoder.encode(activity.newPassword));
                // commit writes the preference synchronously, before autoLogin is called.
                activity.editor.commit();
                SessionManager.getInstance();
                SessionManager.autoLogin();
                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.oldPwdEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(activity.newPwdEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(activity.confirmPwdEdit.getWindowToken(), 0);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtil.show(activity, "修改密码成功", 2000);
        } else if (message.what == 2) {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, "修改密码失败,请重试", 2000);
        }
    }
}
