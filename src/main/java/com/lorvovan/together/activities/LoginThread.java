/*
 * Runs the login off the UI thread with the account and encoded password from the login screen's
 * user object, passing the screen's static handler to the session manager.
 */
package com.lorvovan.together.activities;

import android.content.Intent;

import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.utils.PasswordEncoder;

final class LoginThread extends Thread {
	final LoginClickListener listener;
	
	LoginThread(LoginClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		SessionManager sessionManager = SessionManager
				.getInstance();
		boolean isOk = sessionManager.login(
				LoginActivity.handler,
				listener.activity.user.getAccount(),
				PasswordEncoder.encode(listener.activity.user.getPwd()));
		// 登录成功
		if (isOk) {
			// 加载下个activity
			Intent i = new Intent();
			// Only on success: the main screen is opened with isLogin set, then the welcome and
			// login screens are finished.
			i.putExtra("isLogin", true);
			i.setClass(listener.activity, MainActivity.class);
			listener.activity.startActivity(i);
			WelcomeActivity.instance.finish();
			listener.activity.finish();
		} 
	}
}
