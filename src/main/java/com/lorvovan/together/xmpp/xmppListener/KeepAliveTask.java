/*
 * Timer task that starts the connect thread when not in visit mode, the main screen exists, and
 * the session is neither logged in nor already connecting.
 */
package com.lorvovan.together.xmpp.xmppListener;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.xmpp.XmppManager;

import java.util.TimerTask;

/**
 * 定时检测是否掉线，掉线时重新连接
 * 
 */
final class KeepAliveTask extends TimerTask {
	final TogetherService service;

	KeepAliveTask(TogetherService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (!MainActivity.visitMode) {
			// The connecting check keeps a tick from starting a second connect thread.
			if (MainActivity.instance != null
					&& !XmppManager.isLoggedIn()
					&& !XmppManager.connecting) {
				XmppManager.startConnectThread();
			}
		}
	}

}
