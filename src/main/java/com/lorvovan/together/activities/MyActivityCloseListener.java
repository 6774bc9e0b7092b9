/*
 * Click listener that finishes its screen, whichever view was clicked.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class MyActivityCloseListener implements View.OnClickListener {
	final MyActivity activity;
	
	MyActivityCloseListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
