package com.lorvovan.together.xmpp;

import android.content.Intent;

import com.lorvovan.together.config.ContextUtil;

import org.jivesoftware.smack.ConnectionListener;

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
		notifyState();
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
