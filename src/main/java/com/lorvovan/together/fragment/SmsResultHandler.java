/*
 * Handles the SMS sign-up results posted for SignFragment2 and dismisses the loading dialog for
 * every message. Codes 11 and -11 record the send outcome in the fragment's preferences.
 * SmsIntervalThread reads those values on its next run to decide whether to send again. Code 100
 * starts the resend timer and that thread, and the remaining codes show toasts.
 */
package com.lorvovan.together.fragment;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.lorvovan.together.utils.android.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SmsResultHandler extends Handler {

	final SignFragment2 signFragment;

	SmsResultHandler(SignFragment2 signFragment) {
		this.signFragment = signFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		signFragment.loadingDialog.dismiss();

		// Success stores the flag, the account and the send time. These are the three values the
		// interval check compares.
		if (msg.what == 11) {
			// 发送验证码成功
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			String date = sDateFormat.format(new Date());

			SharedPreferences.Editor editor = signFragment.preferences.edit();
			editor.putBoolean("isSuccess", true);
			editor.putString("num", signFragment.user.getAccount());
			editor.putString("sendtime", date);
			editor.commit();
		} else if (msg.what == -11) {
			// 发送验证码失败
			ToastUtil.show(signFragment.getActivity(), "发送验证码失败", 2000);
			// On failure "sendtime" is left untouched, so the interval check still sees the last
			// successful send time.
			SharedPreferences.Editor editor = signFragment.preferences.edit();
			editor.putBoolean("isSuccess", false);
			editor.putString("num", signFragment.user.getAccount());
			editor.commit();

		} else if (msg.what == 103) {
			// 该账号已注册
			ToastUtil.show(signFragment.getActivity(), "您好,此账号已注册过", 2000);
		} else if (msg.what == 99) {
			// 网络异常
			ToastUtil.show(signFragment.getActivity(), "连接异常", 2000);
		} else if (msg.what == -8) {
			// 验证码错误
			ToastUtil.show(signFragment.getActivity(), "验证码错误", 2000);
		} else if (msg.what == 100) {
			// 开始倒计时并请求验证码
			signFragment.resendTimer.start();

			// The thread receives this handler so it can reach the fragment's preferences, account
			// input and smsHandler.
			new SmsIntervalThread(this).start();
		}
	}

}
