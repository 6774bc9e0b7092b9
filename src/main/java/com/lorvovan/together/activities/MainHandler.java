/*
 * Maps codes posted to the main screen's handler onto UI reactions: -2 logs the user out with the
 * isFrozen marker, 22 and 23 report the avatar upload result, 0 reports a failed login, 15 ends
 * the activity list refresh and 21 dismisses the progress dialog; other codes do nothing.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.fragment.BaseActFragment;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.utils.ProgressDialogUtil;
import com.lorvovan.together.utils.android.ToastUtil;

final class MainHandler extends Handler {
	final MainActivity activity;
	
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -2: {
			SessionManager.getInstance().logout(MainActivity.instance, "isFrozen");
			break;
		}
		case 23:
			ToastUtil.show(activity.getApplicationContext()
					, "上传头像失败，请重试"
					, Toast.LENGTH_SHORT);
			break;
		case 22:
			ToastUtil.show(activity.getApplicationContext()
					, "上传头像成功"
					, Toast.LENGTH_SHORT);
			MainActivity.instance.hideAvatarTip();
			MainActivity.instance.hideSlideMenu();
			activity.menuPanel.setVisibility(View.GONE);
			// Skipped while the fragment is null; otherwise its avatar view reloads from the
			// current user's head path.
			if (activity.mineFragment != null)
			{
				ImageLoaderHelper.displayLargeAvatar(ContextUtil.currentUser.getHead(), activity.mineFragment.avatarView);		
			}
			break;
		case 0:
			ToastUtil.show(MainActivity.instance
					, "登录失败T.T"
					, Toast.LENGTH_SHORT);
			break; 
		case 15:
			BaseActFragment.instance.finishRefresh();
			break;
		case 21:
			ProgressDialogUtil.dismiss(activity);
			break;
		default:
			break;
		}
	}
}
