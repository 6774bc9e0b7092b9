/*
 * Turns a TextView into a 60-second countdown with 1-second ticks.
 */
package com.lorvovan.together.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码按钮的 60 秒倒计时：倒计时中按钮不可点，显示剩余秒数，结束后恢复原来的文字
 */
public final class CountdownButton extends CountDownTimer {

	private final TextView button;
	private final String text;

	public CountdownButton(TextView button, String text) {
		super(60000, 1000);
		this.button = button;
		this.text = text;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division drops the fraction, so 45800 ms left shows "45秒后重发".
		button.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(text);
	}
}
