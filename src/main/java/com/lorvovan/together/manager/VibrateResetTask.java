/*
 * Re-arms NotificationHelper.vibrateReady so a later notification can vibrate.
 */
package com.lorvovan.together.manager;

import java.util.TimerTask;

final class VibrateResetTask extends TimerTask {

	@Override
	public final void run() {
		if(!NotificationHelper.vibrateReady) {
			NotificationHelper.vibrateReady = true;
		}
	}
	
}
