/*
 * Re-arms NotificationHelper.soundReady so a later notification can play sound.
 */
package com.lorvovan.together.manager;

import java.util.TimerTask;

final class SoundResetTask extends TimerTask {

	@Override
	public final void run() {
		if(!NotificationHelper.soundReady) {
			NotificationHelper.soundReady = true;
		}
	}
	
}
