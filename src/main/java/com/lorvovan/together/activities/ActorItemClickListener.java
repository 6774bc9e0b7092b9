/*
 * Opens the friend-info screen for a tapped row of the actors list, passing that user's id and the
 * whole user object as intent extras.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.config.ContextUtil;

final class ActorItemClickListener implements AdapterView.OnItemClickListener {

	final ShowActorsActivities activity;
	ActorItemClickListener(final ShowActorsActivities activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The row's position indexes activity.users directly, and a row whose id equals the
		// signed-in user's id starts nothing, so users never open their own entry.
		if (ContextUtil.currentUser.getId() != activity.users.get(position).getId()) {
			Intent intent = new Intent();
			intent.putExtra("id", activity.users.get(position).getId());
			intent.putExtra("user", activity.users.get(position));
			intent.setClass(activity, FriendInfoActivity.class);
			activity.startActivity(intent);
		}
	}

}
