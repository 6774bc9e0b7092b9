/*
 * Starts an immediate update check through UmengUpdateAgent when clicked. The check is allowed on
 * any network, and the automatic popup is turned off so that activity.updateListener decides what
 * to show.
 */
package com.lorvovan.together.activities;

import android.view.View;

import com.umeng.common.Log;
import com.umeng.update.UmengUpdateAgent;

final class ForceUpdateClickListener implements View.OnClickListener {

	final SettingActivity activity;
	ForceUpdateClickListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Log.LOG = true;
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// The listener is registered before forceUpdate so that it receives this check's result.
		UmengUpdateAgent.setUpdateListener(activity.updateListener);  
	    /**强制更新获取更新*/ 
		UmengUpdateAgent.forceUpdate(activity.getApplicationContext());
	}
}
