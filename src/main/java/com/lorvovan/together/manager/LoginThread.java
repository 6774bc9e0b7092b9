/*
 * Runs a login off the calling thread and reports the outcome to the handler as SUCCESS_WHAT or
 * FAILURE_WHAT. When checkOnly is set, no login is attempted and success is reported at once.
 */
package com.lorvovan.together.manager;

import android.os.Handler;

import com.lorvovan.together.config.ContextUtil;

final class LoginThread extends Thread {
	
	final SessionManager owner;
	private final boolean checkOnly;
	private final Handler handler;

	LoginThread(SessionManager owner, boolean checkOnly, Handler handler) {
		this.owner = owner;
		this.checkOnly = checkOnly;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if(!checkOnly) {
			// The credentials come from ContextUtil, so restoreUser or restoreUserId must already
			// have filled them. SessionManager.login sends its own detailed codes to the same
			// handler first, so this message arrives second.
			if(owner.login(handler, ContextUtil.currentUserId, ContextUtil.currentUserPassword)) {
				handler.sendEmptyMessage(SessionManager.SUCCESS_WHAT); 
			} else {
				handler.sendEmptyMessage(SessionManager.FAILURE_WHAT);
			}
		} else {
			handler.sendEmptyMessage(SessionManager.SUCCESS_WHAT);
		}
	}
	
}
