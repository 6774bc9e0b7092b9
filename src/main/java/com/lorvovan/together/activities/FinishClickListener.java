/*
 * Finishes the contacts screen whenever the view this listener is attached to is clicked.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final ContactsActivity activity;
	
	FinishClickListener(ContactsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
