/*
 * Hides the contacts screen's letter hint when run; because it touches a view, it must run on the
 * UI thread.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class HideViewRunnable implements Runnable {

	final ContactsActivity activity;
	
	HideViewRunnable(ContactsActivity activity){
		this.activity =activity;
	}
	@Override
	public final void run() {
		activity.letterHint.setVisibility(View.GONE);
	}
}
