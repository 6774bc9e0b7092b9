/*
 * Handles message 1, which ContactsLoadThread posts once users are loaded: it hides the progress
 * bar, shows the side bar and contact list, and fills the list.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ContactsHandler extends Handler {

	final ContactsActivity activity;
	
	ContactsHandler(ContactsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.progressBar.getVisibility() == View.VISIBLE) {
				activity.progressBar.setVisibility(View.GONE);
			}
			if (activity.sideBar.getVisibility() == View.GONE) {
				activity.sideBar.setVisibility(View.VISIBLE);
			}
			if (activity.contactList.getVisibility() == View.GONE) {
				activity.contactList.setVisibility(View.VISIBLE);
			}
			// By this point loadUsers has already returned on the worker thread, because the
			// message is posted only after that call finishes.
			activity.fillContacts();
			break;
		default:
			break;
		}
	}
}
