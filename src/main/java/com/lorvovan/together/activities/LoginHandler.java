/*
 * Runs on the login screen's thread and turns codes posted during login into screen changes. Codes
 * -1, -2 and -3 show an error toast and bring the form back, 100 stores a welcome message from the
 * assistant in the local chat records when none exists, 21 hides the progress views, and any other
 * unhandled code shows a generic connection error.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.ProgressDialogUtil;
import com.lorvovan.together.utils.android.ToastUtil;

final class LoginHandler extends Handler {
	final LoginActivity activity;
	
	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Code 0 is ignored and leaves the progress view as it is.
		if (msg.what == 0) {
			return;
		}
		// 登录失败
		if (msg.what == -1) {
			ToastUtil.show(activity,
					"连接超时，请重试", Toast.LENGTH_LONG);
			activity.showLoginForm();
		} else if (msg.what == -2) {
			ToastUtil.show(activity,
					"账号已冻结，请联系管理员", Toast.LENGTH_LONG);
			activity.showLoginForm();
		} else if (msg.what == -3) {
			ToastUtil.show(activity,
					"登陆失败，账号或者密码错误", Toast.LENGTH_LONG);
			activity.showLoginForm();
		}else if (msg.what == 100) {
			ChatRecordDao dao = ChatRecordDao.getInstance(activity
					.getApplicationContext());
			// Checked first so the welcome message is stored once per local database rather than
			// on every login.
			if (!dao.hasSystemMessage()) {
				int id = -10;
				String nick = "加一小秘书";
				String head = "";
				String content = "感谢使用加一,小秘书正在为你服务！ ";
				String time = DateUtils.formatNow();
				ChatMessage message = new ChatMessage(id, nick, head, content,
						time, "IN");
				// 插入消息
				dao.insertMessage(message);
			}
		} else if(msg.what == 21){
			activity.progressBar.setVisibility(View.GONE);
			ProgressDialogUtil.dismiss(activity);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.loginView.setVisibility(View.VISIBLE);
		} else {
			ToastUtil.show(activity, "连接异常",
					Toast.LENGTH_LONG);
			activity.progressBar.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.loginView.setVisibility(View.VISIBLE);
		}
	}
}
