/*
 * Reacts to connectivity broadcasts: when the action is a connectivity change and an active
 * network is available, it starts a reconnect under the same conditions as KeepAliveTask and hides
 * the offline indicators on whichever of the main, login and sign screens are open. Any other case
 * shows those indicators. The static instance fields of those activities, null when the screen is
 * not live, decide which screens are updated.
 */
package com.lorvovan.together.xmpp.xmppListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.lorvovan.together.activities.LoginActivity;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.activities.SignActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.xmpp.XmppManager;

/**
 * 应用网络的自动重连机制
 * 
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * No active network counts as unavailable, so having every radio off returns false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm.getActiveNetworkInfo() != null) {
			return cm.getActiveNetworkInfo().isAvailable();
		} else {
			return false;
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)
				&& isNetworkAvailable(context)) {
			if (MainActivity.instance != null
					&& !XmppManager.isLoggedIn()
					&& !XmppManager.connecting) {
				XmppManager.startConnectThread();
			}
			if (MainActivity.instance != null) {
				MainActivity.instance.hideLoginPanel();
				// && binds tighter than ||, so an empty-string head shows the tip even in visit
				// mode; only a null head is gated on visit mode.
				if (!MainActivity.visitMode && ContextUtil.currentUser.getHead() == null
						|| "".equals(ContextUtil.currentUser.getHead())) {
					MainActivity.instance.showAvatarTip();
				}
			}
			if (LoginActivity.instance != null) {
				LoginActivity.instance.hideNetworkError();
			}
			if (SignActivity.instance != null) {
				SignActivity.instance.hideTipLayout();
			}
		} else {
			// Also reached for any action other than a connectivity change, not only when the
			// network is down.
			if (MainActivity.instance != null) {
				MainActivity.instance.showLoginPanel();
				if (ContextUtil.currentUser.getHead() == null
						|| "".equals(ContextUtil.currentUser.getHead())) {
					MainActivity.instance.hideAvatarTip();
				}
			}
			if (LoginActivity.instance != null) {
				LoginActivity.instance.showNetworkError();
			}
			if (SignActivity.instance != null) {
				SignActivity.instance.showTipLayout();
			}
		}
	}
}
