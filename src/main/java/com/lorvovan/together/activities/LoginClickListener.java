/*
 * Handles the login button: when the screen's input check passes, it hides the keyboard for both
 * fields, copies account and password into the screen's user object, swaps the form for a progress
 * bar and starts the login thread.
 */
package com.lorvovan.together.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginClickListener implements View.OnClickListener{
	final LoginActivity activity;
	
	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean validated = activity.checkInput();
		// 判断是否验证成功
		if (validated) {
			// 获取输入法管理器
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(
					activity.accountEdit.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(
					activity.passwordEdit.getWindowToken(), 0);

			// 绑定数据到bean对象
			activity.user.setAccount(activity.accountEdit.getText().toString());
			activity.user.setPwd(activity.passwordEdit.getText().toString());
			
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);
			activity.loginView.setVisibility(View.GONE);
			// The thread reads the user object through this listener, so the two setters above
			// must run before it starts.
			new LoginThread(this).start();
		}
	}
}
