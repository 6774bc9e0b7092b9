/*
 * Smack connection callbacks that broadcast "checkOpenfire" when the connection closes, fails or
 * reconnects successfully; reconnect countdowns and failed reconnects do nothing.
 */
package com.lorvovan.together.xmpp;

import android.content.Intent;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.SessionManager;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;

/**
 * 连接断开或恢复时发 "checkOpenfire" 广播，聊天界面据此显示连接状态
 */
final class XmppConnectionListener implements ConnectionListener {

	private static void notifyState() {
		ContextUtil.getInstance().sendBroadcast(new Intent("checkOpenfire"));
	}

	@Override
	public void connectionClosed() {
		notifyState();
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		e.printStackTrace();
		// The state is broadcast before the session check. Only an XMPPException that carries a
		// stream error logs out through SessionManager; any other error just reports the drop.
		notifyState();
		// 同一账号在别处登录时服务器以流错误（conflict）断开：结束会话，欢迎界面提示
		if (e instanceof XMPPException && ((XMPPException) e).getStreamError() != null)
			SessionManager.logout(MainActivity.instance, "isRelogin");
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionSuccessful() {
		notifyState();
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}
}
