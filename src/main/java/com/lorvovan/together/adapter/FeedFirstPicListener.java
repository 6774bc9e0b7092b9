/*
 * Click listener for the first picture of a feed row: it opens showPicActivities with the
 * message's picture1 path in the picPath extra, using the owning TopicMessageAdapter's context at
 * click time.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.showPicActivities;
import com.lorvovan.together.model.TopicMessage;

final class FeedFirstPicListener implements View.OnClickListener {

	TopicMessageAdapter adapter;
	private final TopicMessage message;

	FeedFirstPicListener(TopicMessageAdapter adapter, TopicMessage message) {
		this.adapter=adapter;
		this.message = message;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("picPath", message.getPicture1());
		intent.setClass(adapter.context, showPicActivities.class);
		// No FLAG_ACTIVITY_NEW_TASK is set, so the adapter's context must be able to start
		// activities without it, such as an Activity.
		adapter.context.startActivity(intent);

	}

}
