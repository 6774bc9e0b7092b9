/*
 * After a three-second splash, opens MainActivity with the stored username and password when the
 * islogined flag is set, otherwise opens WelcomeActivity; the splash then closes.
 */
package com.lorvovan.together.activities;

import android.content.Intent;

import com.lorvovan.together.config.ContextUtil;

final class SplashRunnable implements Runnable {

	final FirstActivity activity;
	
	SplashRunnable(FirstActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		try {
			Thread.sleep(3000);
			Intent intent = new Intent();
			String name = activity.preferences.getString("username", null);
			String pwd = activity.preferences.getString("userpwd", null);
			// currentUserId is set even when no user is logged in, so it may be null.
			ContextUtil.currentUserId = name;
			boolean userIslogin = activity.preferences.getBoolean(
					"islogined", false);
			if (userIslogin) {
				intent.putExtra("name", name);
				intent.putExtra("pwd", pwd);
				intent.setClass(activity, MainActivity.class);
			} else {
				intent.setClass(activity, WelcomeActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
		} catch (InterruptedException e) {
			// If the sleep is interrupted, the stored login is ignored and WelcomeActivity opens.
			Intent intent = new Intent();
			intent.setClass(activity, WelcomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
