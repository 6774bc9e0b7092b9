/*
 * Broadcast receiver tied to the main screen that refreshes its unread badge on every broadcast,
 * whatever the intent holds.
 */
package com.lorvovan.together.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	HomeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.updateUnreadBadge();
	}
}
