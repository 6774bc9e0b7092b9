/*
 * On a long press, hides the keyboard, sets sendMode to 6, vibrates for 100 ms and sends the
 * message. SquarePostThread treats any mode other than 5 as an anonymous post.
 */
package com.lorvovan.together.activities;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SquareLongClickListener implements View.OnLongClickListener {
	final SquareActivity activity;
	SquareLongClickListener(SquareActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onLongClick(View v) {
		// 隐藏输入法
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				activity.contentEdit.getWindowToken(), 0);
		activity.sendMode = 6;// 长按发送：匿名发表
		Vibrator vibrator = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100L);
		activity.sendMessage();
		// Returning true consumes the long press, so no ordinary click is delivered afterwards.
		return true;
	}
}
