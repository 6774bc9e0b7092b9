package com.lorvovan.together.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorvovan.together.activities.LoginActivity;

/**
 * 游客登录提示的“登录”按钮：打开登录界面
 */
final class LoginPromptListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	LoginPromptListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// LoginActivity opens on top; the current activity stays below, so back returns to it.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		// The dialog's buttons close it themselves, so nothing here dismisses it.
		activity.startActivity(intent);
	}
}
