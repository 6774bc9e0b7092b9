/*
 * Click listener that closes the activity list screen by finishing it.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class MyActListCloseListener implements View.OnClickListener {
	final MyActList activity;
	
	MyActListCloseListener(MyActList activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
