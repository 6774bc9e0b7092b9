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
            final String format1 = sdf.format(new Date());
            // PwdBackHandler keeps the last code's time as "time"; a finished reset leaves it empty.
            final String time = this.handler.activity.prefs.getString("time", "");
            final Date date = sdf.parse("".equals(time) ? format1 : time);
            final Date date2 = sdf.parse(format1);
            final long elapsed = date2.getTime() - date.getTime();
            if (!this.handler.activity.prefs.getBoolean("isSuccess", false) || (!this.handler.activity.prefs.getString("num", "").equals(this.handler.activity.phoneEdit.getText().toString())) || elapsed / 3600000L > 1) {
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
