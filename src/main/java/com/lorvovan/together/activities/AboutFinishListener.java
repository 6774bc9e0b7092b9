/*
 * Click listener that closes the AboutActivity it was built with by calling finish on it.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class AboutFinishListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutFinishListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
