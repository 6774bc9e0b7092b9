/*
 * Click listener that finishes the square screen, whichever view was tapped.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class MySquareCloseListener implements View.OnClickListener {
	final MySquareActivity activity;
	
	MySquareCloseListener(MySquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
