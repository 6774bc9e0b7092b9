/*
 * Decides on a background thread whether to request a new SMS code. It compares the stored send
 * time with now in whole hours, and it also reads the stored success flag and account number. A
 * request reports 11 or -11 to the fragment's smsHandler.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;

import com.lorvovan.together.manager.VerifyCodeRequest;
import com.lorvovan.together.utils.android.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计算时间间隔
 */

final class SmsIntervalThread extends Thread {

	private final SmsResultHandler resultHandler;

	SmsIntervalThread(SmsResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void run() {
		try {
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// h is the number of whole hours since "sendtime". With a missing "sendtime" the
			// default is now, so h is 0.
			long h = 0;

			String now = sDateFormat.format(new Date());
			Date begin = sDateFormat
					.parse(resultHandler.signFragment.preferences.getString(
							"sendtime", now));
			Date end = sDateFormat.parse(now);
			// The difference is in milliseconds. Both times went through the same second-precision
			// format, so sub-second parts are dropped.
			long between = (end.getTime() - begin.getTime());// 得到两者的毫秒数

			long day = between / (24 * 60 * 60 * 1000);
			long hour = (between / (60 * 60 * 1000) - day * 24);

			// day*24 + hour equals between / 3600000. For example, 90 minutes gives day 0 and hour
			// 1, so h is 1.
			h = day * 24 + hour;
			// This branch needs a successful earlier send, to the same account as the current
			// user, no more than one hour ago; any other case requests a new code.
			if (resultHandler.signFragment.preferences.getBoolean("isSuccess",
					false)
					&& resultHandler.signFragment.preferences.getString("num",
							"").equals(
							resultHandler.signFragment.user.getAccount())
					&& h <= 1) {

				if (resultHandler.signFragment.preferences.getBoolean(
						"isSuccess", false)
						&& h > 1
						&& resultHandler.signFragment.preferences.getString(
								"num", "").equals(
								resultHandler.signFragment.user.getAccount())) {
					boolean sent = VerifyCodeRequest.getInstance()
							.requestVerifyCode(
									resultHandler.signFragment.accountInput
											.getText().toString());
					if (sent) {
						resultHandler.signFragment.smsHandler
								.sendEmptyMessage(11);

					} else {
						// 发送验证码失败
						resultHandler.signFragment.smsHandler
								.sendEmptyMessage(-11);
					}
				} else {
					// Instead of requesting again, the user is told that a code was already sent.
					ToastUtil.show(resultHandler.signFragment.getActivity(),
							"已发送过验证码了，请查收", 2000);
				}
			} else {

				// The result goes to smsHandler as 11 or -11 for SmsResultHandler to record.
				boolean sent = VerifyCodeRequest.getInstance()
						.requestVerifyCode(
								resultHandler.signFragment.accountInput
										.getText().toString());
				if (sent) {

					resultHandler.signFragment.smsHandler
							.sendEmptyMessage(11);

				} else {
					// 发送验证码失败
					resultHandler.signFragment.smsHandler
							.sendEmptyMessage(-11);

				}
			}
		} catch (Exception e) {
			// A parse or request exception is only printed, and no message is posted to smsHandler
			// in that case.
			e.printStackTrace();
		}
	}

}
