/*
 * Runs on its own thread: it connects, then logs in only when both a saved password and a current
 * user id exist, and clears connecting in every case.
 */
package com.lorvovan.together.xmpp;

import com.lorvovan.together.config.ContextUtil;

/**
 * 连接聊天服务器并用保存的账号（当前用户 id 和偏好里的 "userpwd"）登录
 */
final class XmppConnectThread extends Thread {

	@Override
	public final void run() {
		try {
			XmppManager.getConnection();
			String pwd = ContextUtil.preferences.getString("userpwd", null);
			if (pwd != null && ContextUtil.currentUserId != null) {
				XmppAuth.loginIfNeeded(ContextUtil.currentUserId, pwd);
			}
		} finally {
			XmppManager.connecting = false;
		}
	}
}
