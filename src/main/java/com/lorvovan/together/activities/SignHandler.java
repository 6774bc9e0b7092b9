/*
 * Reacts on the main thread to the result codes posted to SignActivity's handler, such as those
 * sent by SignLoginThread, and updates the screen, its preferences and navigation. Code 2 saves
 * the login, adds a one-time system greeting to the chat store and opens MainActivity. Codes 8, 11
 * and -11 record the verification-code state in preferences. The other handled codes only show a
 * toast.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.utils.android.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SignHandler extends Handler {
	final SignActivity activity;
	
	SignHandler(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The dialog is dismissed before the code is checked, so every message ends the waiting
		// state, including codes that are not handled below.
		activity.progressDialog.dismiss();
		if (msg.what == 2) {

			// A failure while writing the login preferences is only printed, and the navigation to
			// MainActivity below still happens.
			try {
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putBoolean("islogined", true);
				if (activity.user.getAccount() != null) {
					editor.putString("userNum", "" + activity.user.getAccount());
				}
				// The id saved here was copied onto activity.user by SignLoginThread after login,
				// so it is the server id and not the one typed into the form.
				editor.putString("username", "" + activity.user.getId());
				editor.putString("userpwd", PasswordEncoder.encode(activity.user.getPwd()));
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The id is kept as text in the shared ContextUtil holder, for example 42 becomes
			// "42".
			ContextUtil.currentUserId = activity.user.getId() + "";
			ChatRecordDao db = ChatRecordDao.getInstance(activity.getApplicationContext());
			// The greeting is inserted only when the store has no system message yet, so signing
			// up again does not add a second copy.
			if (!db.hasSystemMessage()) {
				ChatMessage systemCM = new ChatMessage(-10, "加一小秘书", "",
						"感谢使用加一,小秘书正在为你服务！",
						DateUtils.formatNow(), "IN");
				db.insertMessage(systemCM);
			}
			Intent intent = new Intent();
			intent.putExtra("isLogin", true);
			intent.putExtra("fromSign", true);
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			// The welcome screen is reached through its static instance and finished together with
			// this screen, so pressing Back from MainActivity does not return to them.
			WelcomeActivity.instance.finish();
			activity.finish();

		} else if (msg.what == 3) {
			ToastUtil.show(activity, "注册失败，请重试...", 2000);
		} else if (msg.what == 4) {
			ToastUtil.show(activity, "定位失败，请重试...", 2000);

		} else if (msg.what == -4) {
			ToastUtil.show(activity, "您好,此账号已注册过", 2000);

		} else if (msg.what == -3) {
			ToastUtil.show(activity, "连接异常", 2000);
		} else if (msg.what == -8) {
			ToastUtil.show(activity, "验证码错误", 2000);
		} else if (msg.what == 8) {
			// Clears the saved verification state and moves the form to step 3.
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("isSuccess", false);
			editor.putString("num", "");
			editor.commit();

			activity.currentStep = 3;
			activity.showStep(activity.currentStep);
		} else if (msg.what == 11) {
			// The send time is stored in the yyyy-MM-dd HH:mm:ss pattern, together with the
			// account the code was sent to.
			Date currentTime = new Date();
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sendTime = dateFormat.format(currentTime);
			// 将用户输入的手机和验证码写入到配置文件
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("isSuccess", true);
			editor.putString("num", activity.user.getAccount());
			editor.putString("sendtime", sendTime);
			editor.commit();
		} else if (msg.what == -11) {
			// 发送短信失败
			ToastUtil.show(activity, "发送验证码失败", 2000);
			// The account is still saved when sending fails, but isSuccess is set to false.
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("isSuccess", false);
			editor.putString("num", activity.user.getAccount());
			editor.commit();
		}
	}
	
	
}
