/*
 * Opens the device's main Settings screen through the android.settings.SETTINGS intent action when
 * clicked.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {

	final SignActivity activity;
	
	OpenSettingsClickListener(final SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.startActivity(new Intent("android.settings.SETTINGS"));
	}
}
