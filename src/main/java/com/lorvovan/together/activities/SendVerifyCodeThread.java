/*
 * Requests a new verification code unless the record in prefs shows a recent successful send to
 * the same number, and reports 11 or -11 through the activity's handler.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.VerifyCodeRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SendVerifyCodeThread extends Thread {
    final PwdBackHandler handler;

    SendVerifyCodeThread(PwdBackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            final String now = sdf.format(new Date());
            // PwdBackHandler keeps the last code's time as "time"; a finished reset leaves it empty.
            final String time = this.handler.activity.prefs.getString("time", "");
            // An empty time parses as now, so elapsed is zero.
            final Date sentDate = sdf.parse("".equals(time) ? now : time);
            final Date nowDate = sdf.parse(now);
            final long elapsed = nowDate.getTime() - sentDate.getTime();
            // Integer division counts whole hours, so a send goes ahead from two hours on: 90
            // minutes gives 1, which is not above 1, while 120 minutes gives 2.
            if (!this.handler.activity.prefs.getBoolean("isSuccess", false) || (!this.handler.activity.prefs.getString("num", "").equals(this.handler.activity.phoneEdit.getText().toString())) || elapsed / 3600000L > 1) {
                // submitting keeps the request's result on the activity.
                this.handler.activity.submitting = VerifyCodeRequest.getInstance()
                        .requestVerifyCode(this.handler.activity.phoneEdit.getText().toString());
                if (this.handler.activity.submitting) {
                    this.handler.activity.handler.sendEmptyMessage(11);
                } else {
                    this.handler.activity.handler.sendEmptyMessage(-11);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
