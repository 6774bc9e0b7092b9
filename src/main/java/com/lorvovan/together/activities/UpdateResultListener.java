/*
 * Reacts to the result of an update check. Code 0 opens the library's update dialog, codes 1 to 4
 * each show a toast, and any other code is ignored.
 */
package com.lorvovan.together.activities;

import android.widget.Toast;

import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateResultListener implements UmengUpdateListener {

	final SettingActivity activity;
	UpdateResultListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdateReturned(final int result,
			final UpdateResponse updateInfo) {
		switch (result) {
		case 0://有更新  
			// Only code 0 uses updateInfo, and its dialog is shown over the settings activity
			// rather than over the application context that the toasts use.
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1: // 无更新  
			ToastUtil.show(activity.getApplicationContext(), "没有更新", Toast.LENGTH_SHORT);
			break;
		case 2: // none wifi  
			ToastUtil.show(activity.getApplicationContext(), "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT);
			break;
		case 3://超时  
			ToastUtil.show(activity.getApplicationContext(), "超时", Toast.LENGTH_SHORT);
			break;
		case 4:
			ToastUtil.show(activity.getApplicationContext(), "正在下载更新...", Toast.LENGTH_LONG);
			break;
		default:
			break;
		}
	}
}
