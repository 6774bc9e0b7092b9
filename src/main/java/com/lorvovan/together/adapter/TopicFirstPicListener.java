/*
 * Opens showPicActivities with the topic message's first picture path in the picPath extra, for a
 * thumbnail in TopicExpandableAdapter's child rows.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.showPicActivities;
import com.lorvovan.together.model.TopicMessage;

final class TopicFirstPicListener implements View.OnClickListener {
	TopicExpandableAdapter adapter;

	private final TopicMessage message;

	TopicFirstPicListener(TopicExpandableAdapter adapter,
			TopicMessage message) {
		this.adapter=adapter;
		this.message = message;
	}

	public final void onClick(View v) {
		// Unlike the second and third picture listeners, this intent carries no
		// FLAG_ACTIVITY_NEW_TASK, so the adapter's context must be able to start activities
		// directly.
		Intent intent = new Intent();
		intent.putExtra("picPath", message.getPicture1());
		intent.setClass(adapter.context, showPicActivities.class);
		adapter.context.startActivity(intent);

	}

}
