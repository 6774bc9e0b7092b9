/*
 * Handles the vibration switch in settings. It saves the choice under "isShake" and copies it to
 * ContextUtil.vibrateEnabled, and when the switch is turned on it posts a preview notification
 * that vibrates.
 */
package com.lorvovan.together.activities;

import android.app.Notification;
import android.widget.CompoundButton;

import com.lorvovan.together.config.ContextUtil;

final class ShakeToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;
	ShakeToggleListener(final SettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * This switch sets vibrateEnabled, and its preview notification uses
	 * vibration.
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			activity.isShakeOn = true;
			// defaults is overwritten with vibrate only, replacing any sound flag that
			// MusicToggleListener set on the same notification. Both previews use id 0.
			activity.notification.defaults = Notification.DEFAULT_VIBRATE;
			activity.notificationManager.notify(0, activity.notification);
		} else {
			activity.isShakeOn = false;
		}
		activity.prefsEditor.putBoolean("isShake", activity.isShakeOn);
		activity.prefsEditor.commit();
		ContextUtil.vibrateEnabled = activity.isShakeOn;
	}
}
