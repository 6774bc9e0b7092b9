/*
 * Registers the user and then signs them in on a background thread, and reports the outcome to
 * SignActivity's handler. It sends code 2 on full success, 4 when the location update fails, and 3
 * when registration or login fails. registerMode picks one of three registration requests. The two
 * third-party requests return the created user, whose id becomes the login name, while the account
 * request only reports whether it succeeded. After login the thread may upload an avatar, then
 * saves the location, copies the entered profile into the shared current user and caches it.
 */
package com.lorvovan.together.activities;

import android.os.Message;

import com.lorvovan.together.api.AvatarApi;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.manager.UserService;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.utils.android.CommentCache;

final class SignLoginThread extends Thread {
	final SignActivity activity;
	SignLoginThread(SignActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		boolean res = false;
		User user = null;
		// Mode 123 registers with the user's qqId. The response is parsed as a list, and its first
		// entry is taken as the created user.
		if (activity.registerMode == 123) {
			String jsonData = AvatarApi.post(
					"http://203.0.113.10/user/a_u_b_tp.act",
					new String[] { "userThirdParty.qqId", "user.password",
							"user.sex", "user.birthday", "user.name" },
					new String[] { activity.user.getQqId(),
							PasswordEncoder.encode(activity.user.getPwd()),
							String.valueOf(activity.user.getSex()),
							activity.user.getBirthday(),
							activity.user.getName() });
			user = jsonData == null ? null : JsonUtil.parseList(jsonData,
					User.class).get(0);
			if (user == null) {
				res = false;
			} else
				res = true;
		} else if (activity.registerMode == 124) {
			String jsonData = AvatarApi.post(
					"http://203.0.113.10/user/a_u_b_tp.act",
					new String[] { "userThirdParty.weiboId", "user.password",
							"user.sex", "user.birthday", "user.name" },
					new String[] { activity.user.getWeiboId(),
							PasswordEncoder.encode(activity.user.getPwd()),
							String.valueOf(activity.user.getSex()),
							activity.user.getBirthday(),
							activity.user.getName() });
			user = jsonData == null ? null : JsonUtil.parseList(jsonData,
					User.class).get(0);
			if (user == null) {
				res = false;
			} else
				res = true;
		} else {
			// Any other mode registers by account and only learns whether the call succeeded, so
			// user stays null on this path.
			res = AvatarApi.postSucceeded(
					"http://203.0.113.10/user/a_u.act",
					new String[] { "user.account", "user.password",
							"user.sex", "user.birthday", "user.name" },
					new String[] { activity.user.getAccount(),
							PasswordEncoder.encode(activity.user.getPwd()),
							String.valueOf(activity.user.getSex()),
							activity.user.getBirthday(),
							activity.user.getName() });
		}

		if (res == true) {
			String username = "";
			// user is never null here for the two third-party modes, because res became true only
			// after it was parsed.
			if (activity.registerMode == 123 || activity.registerMode == 124) {
				username = user.getId() + "";
			} else {
				username = activity.user.getAccount();
			}
			if (SessionManager.getInstance().login(activity.handler,
					username, PasswordEncoder.encode(activity.user.getPwd()))) {// 登录

				// The avatar is uploaded only when a picture URL is set, and picUrl is replaced
				// with whatever updateAvatar returns.
				if (activity.picUrl != null && !"".equals(activity.picUrl)) {
					activity.picUrl = UserService.getInstance().updateAvatar(
							activity.picUrl, activity.picPath);
				}
				// This relies on login having filled ContextUtil.currentUser. The coordinates come
				// from SignLocationListener and keep whatever they held if no fix has arrived yet.
				if (UserService.getInstance().updateLocation(ContextUtil.currentUser.getId(), activity.longitude, activity.latitude)) {
					// 更新内存中的数据
					User currentUser = ContextUtil.currentUser;
					// The server id is copied back onto the form's user so that SignHandler saves
					// the correct id in preferences.
					activity.user.setId(currentUser.getId());
					currentUser.setId(ContextUtil.currentUser.getId());
					currentUser.setBirthday(activity.user.getBirthday());
					currentUser.setSex(activity.user.getSex());
					currentUser.setName(activity.user.getName());
					currentUser.setLatitude(activity.latitude);
					currentUser.setLongitude(activity.longitude);
					// 更新缓存数据
					CommentCache.save("userInfo_from_login", currentUser);
					// 更新界面信息
					activity.locationClient.stop();
					// A fresh Message is built for each send, because a Message already handed to
					// a handler must not be reused.
					activity.message = new Message();
					activity.message.what = 2;
					activity.handler.sendMessage(activity.message);
				} else {
					activity.message = new Message();
					activity.message.what = 4;
					activity.handler.sendMessage(activity.message);
				}
			} else {
				activity.message = new Message();
				activity.message.what = 3;
				activity.handler.sendMessage(activity.message);
			}
		} else if (res == false) {
			activity.message = new Message();
			activity.message.what = 3;
			activity.handler.sendMessage(activity.message);
		}
	}
}
