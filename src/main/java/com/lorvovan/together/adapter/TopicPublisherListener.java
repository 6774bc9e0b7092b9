/*
 * Opens FriendInfoActivity for the publisher of a topic message, with the publisher id in the id
 * extra; TopicExpandableAdapter attaches it only to avatars whose publisher is present.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.model.TopicMessage;

final class TopicPublisherListener implements View.OnClickListener {

	TopicExpandableAdapter adapter;
	private final TopicMessage message;

	TopicPublisherListener(TopicExpandableAdapter adapter,
			TopicMessage message) {
		this.adapter=adapter;
		this.message = message;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the activity even when that
		// context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", message.getPublisher().getId());
		intent.setClass(adapter.context, FriendInfoActivity.class);
		adapter.context.startActivity(intent);
	}

}
