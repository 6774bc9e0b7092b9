/*
 * Logs the saved account into the shared chat connection and remembers the outcome in a static
 * flag. loginIfNeeded wraps login and skips it when the flag and the live connection both report a
 * login. Either way it clears XmppManager.connecting and broadcasts the state afterwards.
 */
package com.lorvovan.together.xmpp;

import android.content.Intent;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ServerConfig;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 聊天服务器的登录。用户的聊天账号是用户 id，密码是应用保存的加密后的密码（偏好里的 "userpwd"）；
 * 账号的 JID 是 "id@聊天域名"。
 */
public final class XmppAuth {
	/** 上次登录成功，且之后没有 clearAuthenticated */
	private static boolean authenticated = false;

	/**
	 * 在 XmppManager 的连接上（需要时先连接）以 username 登录，成功返回 true
	 */
	public static boolean login(String username, String password) {
		XMPPConnection connection = XmppManager.getConnection();
		// getConnection has already tried to connect; if the connection is still down, login fails
		// at once without asking the server.
		if (!connection.isConnected()) {
			authenticated = false;
			return false;
		}
		try {
			// An already authenticated connection is not logged in twice; the flag then just
			// records success.
			if (!connection.isAuthenticated())
				connection.login(username, password);
			authenticated = true;
		} catch (XMPPException e) {
			e.printStackTrace();
			authenticated = false;
		} catch (IllegalStateException e) {
			// 登录前连接又断了
			e.printStackTrace();
			authenticated = false;
		}
		return authenticated;
	}

	/**
	 * 应用的登录：已登录时不再登录；登录期间 XmppManager.connecting 为 true，结束后发
	 * "checkOpenfire" 广播，聊天界面据此显示连接状态
	 */
	public static boolean loginIfNeeded(String username, String password) {
		XmppManager.connecting = true;
		try {
			if (authenticated && XmppManager.isLoggedIn())
				return true;
			return login(username, password);
		} finally {
			XmppManager.connecting = false;
			ContextUtil.getInstance().sendBroadcast(new Intent("checkOpenfire"));
		}
	}

	public static String toJid(String username) {
		// Builds the JID from the configured chat domain; getUsername on the result gives the
		// username back.
		return username + "@" + ServerConfig.chatDomain;
	}

	/**
	 * JID 的用户名部分，如 "12@localhost/Smack" 得 "12"
	 */
	public static String getUsername(String jid) {
		return StringUtils.parseName(jid);
	}

	public static void clearAuthenticated() {
		authenticated = false;
	}
}
