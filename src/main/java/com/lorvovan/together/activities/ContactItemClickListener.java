/*
 * Opens ChatActivity for the tapped contact, passing the contact's id, name and head as the extras
 * friendId, friendName and friendHead.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.model.User;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactsActivity activity;
	
	ContactItemClickListener(ContactsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		// position indexes activity.users directly, so the list rows must match that list one to
		// one.
		User friend = activity.users.get(position);
		intent.putExtra("friendId", friend.getId());
		intent.putExtra("friendName", friend.getName());
		intent.putExtra("friendHead", friend.getHead());
		intent.setClass(activity, ChatActivity.class);
		activity.startActivity(intent);
	}

}
