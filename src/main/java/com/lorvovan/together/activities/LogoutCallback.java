/*
 * Logs the user out. It clears the login flag, password and cached lists from the default
 * preferences, drops the in-memory user, and removes the sinaPlatform account when its store is
 * valid. It then ends the XMPP session, cancels notifications, opens the welcome screen and
 * finishes both the main and the settings activities.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.utils.android.ActionCallback;
import com.lorvovan.together.xmpp.XmppAuth;
import com.lorvovan.together.xmpp.XmppManager;

final class LogoutCallback implements ActionCallback {

	final SettingActivity activity;
	LogoutCallback(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		SharedPreferences sharePreference =
				PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = sharePreference.edit();
		editor.putBoolean("islogined", false);
		// The password is blanked rather than removed, while the other keys are removed below; all
		// of these edits are written by the single commit.
		editor.putString("userpwd", "");
		ContextUtil.currentUser = null;
		ContextUtil.currentUserId = null;
		// MainActivity.instance must still be set at this point, because it is used here and again
		// below to finish the main screen.
		if (MainActivity.instance.sinaPlatform.getDb().isValid()) {
			MainActivity.instance.sinaPlatform.removeAccount();
		}
		editor.remove("username");
		editor.remove("userInfo_from_login");
		editor.remove("showingActivs1");
		editor.remove("showingActivs3");
		editor.commit();
		XmppAuth.clearAuthenticated();
		XmppManager.logout();
		NotificationHelper.cancelAll();
		Intent intent = new Intent();
		intent.putExtra("isCancelLoign", true);
		intent.setClass(activity, WelcomeActivity.class);
		activity.startActivity(intent);
		MainActivity.instance.finish();
		activity.finish();
	}
}
