/*
 * Loads users off the UI thread, then posts message 1 so that ContactsHandler fills the list.
 */
package com.lorvovan.together.activities;

final class ContactsLoadThread extends Thread {

	final ContactsActivity activity;
	
	ContactsLoadThread(ContactsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.loadUsers();
		activity.uiHandler.sendEmptyMessage(1);
	}
}
