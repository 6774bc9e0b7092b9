/*
 * Logs in to XMPP on a background thread, using the current user's id and the password stored in
 * preferences. SessionManager.startXmppLogin starts it after login commits.
 */
package com.lorvovan.together.manager;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.xmpp.XmppAuth;

final class XmppLoginThread extends Thread {
	
	final SessionManager owner;

	XmppLoginThread(SessionManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		String pwd = ContextUtil.preferences.getString("userpwd", null);
		if(pwd != null) {
			XmppAuth.loginIfNeeded("" + ContextUtil.currentUser.getId(), pwd);
		}
	}

}
