/*
 * Drives the password recovery screen from the messages its worker threads send. It dismisses the
 * progress dialog, shows toasts, starts the verify and send-code threads, and keeps a record in
 * prefs of the last code sent: isSuccess, num (the phone) and time. SendVerifyCodeThread and
 * VerifyCodeIntervalThread read that record to skip a new code while one is still recent.
 */
package com.lorvovan.together.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.utils.android.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PwdBackHandler extends Handler {
    final GetPWDBackActivity activity;

    PwdBackHandler(GetPWDBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == -8) {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, "验证码错误", 2000);
            return;
        }
        if (msg.what == 8) {
            // Message 8 starts the password change, whose result comes back as 1 or 2.
            new VerifyCodeThread(this).start();
            return;
        }
        if (msg.what == 1) {
            activity.progressDialog.dismiss();
            try {
                // The encoded new password is committed under "userpwd" before autoLogin is
                // called; any failure in this block is only printed, and the success toast still
                // shows.
                activity.prefsEditor.putString("userpwd", PasswordEncoder.encode(activity.confirmPwdEdit.getText().toString()));
                activity.prefsEditor.commit();
                SessionManager.getInstance();
                SessionManager.autoLogin();
                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.newPwdEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(activity.confirmPwdEdit.getWindowToken(), 0);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtil.show(activity, "修改密码成功", 2000);
            return;
        }
        if (msg.what == 2) {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, "修改密码失败,请重试", 2000);
            return;
        }
        if (msg.what == 103) {
            activity.progressDialog.dismiss();
            // The countdown starts together with the send thread, which may still skip sending if
            // a recent code to the same number is recorded.
            activity.countdownButton.start();
            new SendVerifyCodeThread(this).start();
            return;
        }
        if (msg.what == 100) {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, "此账号没有注册过！", 2000);
            return;
        }
        if (msg.what == 99) {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, "连接异常", 2000);
            return;
        }
        if (msg.what == 10) {
            // Clears the whole record, so the next code request for any number goes ahead at once.
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("isSuccess", false);
            editor.putString("num", "");
            editor.putString("time", "");
            editor.commit();
            activity.progressDialog.dismiss();
            activity.finish();
            return;
        }
        if (msg.what == 11) {
            // Same pattern the resend check uses to parse "time"
            final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            final SharedPreferences.Editor editor = activity.prefs.edit();
            // Records the number and send time; together with isSuccess these make the send
            // threads wait two whole hours before another code goes to this number.
            editor.putBoolean("isSuccess", true);
            editor.putString("num", activity.phoneEdit.getText().toString());
            editor.putString("time", now);
            editor.commit();
            return;
        }
        if (msg.what == -11) {
            // Unlike message 10, this leaves time as it was; isSuccess false alone is enough for
            // the next request to go ahead.
            ToastUtil.show(activity, "发送验证码失败", 2000);
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("isSuccess", false);
            editor.putString("num", "");
            editor.commit();
        }
    }
}
