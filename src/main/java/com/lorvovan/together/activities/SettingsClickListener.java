/*
 * Opens the system settings screen through the platform's settings action when the view on the
 * login screen is clicked.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener{
	final LoginActivity activity;
	
	SettingsClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
	}
	
}
