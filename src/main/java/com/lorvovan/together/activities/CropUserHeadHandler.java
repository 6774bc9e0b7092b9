/*
 * Toggles the head-crop screen's progress bar: message 2000 shows it and message 2001 hides it.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CropUserHeadHandler extends Handler {

	final CropUserHeadActivity activity;
	
	CropUserHeadHandler(CropUserHeadActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2000:
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case 2001:
			// Removing any pending 2000 messages first keeps a queued show from making the bar
			// reappear after this hide.
			activity.handler.removeMessages(2000);
			activity.progressBar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
