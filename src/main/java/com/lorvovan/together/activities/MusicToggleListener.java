/*
 * Handles the sound switch in settings. It saves the choice under "isMusic" and copies it to
 * ContextUtil.soundEnabled, and when the switch is turned on it posts a sample notification that
 * uses the default sound.
 */
package com.lorvovan.together.activities;

import android.app.Notification;
import android.widget.CompoundButton;

import com.lorvovan.together.config.ContextUtil;

/**
 * This switch sets soundEnabled, and its preview notification uses sound.
 */
final class MusicToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;
	

	MusicToggleListener(final SettingActivity activity) {
		this.activity = activity;
	
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			activity.isMusicOn = true;
			// defaults is replaced rather than combined, so the preview uses sound only.
			// Notification id 0 is also the id that ShakeToggleListener uses for its preview.
			activity.notification.defaults = Notification.DEFAULT_SOUND;
			activity.notificationManager.notify(0, activity.notification);
		} else {
			activity.isMusicOn = false;
		}
		activity.prefsEditor.putBoolean("isMusic", activity.isMusicOn);
		activity.prefsEditor.commit();
		ContextUtil.soundEnabled = activity.isMusicOn;
	}
}
