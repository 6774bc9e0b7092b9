/*
 * Works like SendVerifyCodeThread but reads the activity directly. It asks for a new code only
 * when no successful send to the typed number is recorded, or when that send is at least two whole
 * hours old.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.VerifyCodeRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

final class VerifyCodeIntervalThread extends Thread {
    final GetPWDBackActivity activity;

    VerifyCodeIntervalThread(GetPWDBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            final String now = sdf.format(new Date());
            // A finished reset leaves "time" empty, which counts as no time at all.
            final String time = activity.prefs.getString("time", "");
            final Date sentDate = sdf.parse("".equals(time) ? now : time);
            final Date nowDate = sdf.parse(now);
            final long elapsed = nowDate.getTime() - sentDate.getTime();
            // Example: a code sent to the same number 119 minutes ago gives 7140000 / 3600000 = 1,
            // so nothing is requested and no message is sent.
            if (!activity.prefs.getBoolean("isSuccess", false) || (!activity.prefs.getString("num", "").equals(activity.phoneEdit.getText().toString())) || elapsed / 3600000L > 1) {
                activity.submitting = VerifyCodeRequest.getInstance()
                        .requestVerifyCode(activity.phoneEdit.getText().toString());
                if (activity.submitting) {
                    activity.handler.sendEmptyMessage(11);
                } else {
                    activity.handler.sendEmptyMessage(-11);
                }
            }
        } catch (Exception e) {
            // Parse or request errors are printed and end the thread without a message.
            e.printStackTrace();
        }
    }
}
