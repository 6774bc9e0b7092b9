/*
 * Opens showPicActivities for the topic message's third picture, with its path in the picPath
 * extra; TopicExpandableAdapter's child rows use it.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.showPicActivities;
import com.lorvovan.together.model.TopicMessage;

final class TopicThirdPicListener implements View.OnClickListener {
	TopicExpandableAdapter adapter;

	private final TopicMessage message;

	TopicThirdPicListener(TopicExpandableAdapter adapter,
			TopicMessage message) {
		this.adapter=adapter;
		this.message = message;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		// With FLAG_ACTIVITY_NEW_TASK the launch works from any Context, not only an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("picPath", message.getPicture3());
		intent.setClass(adapter.context, showPicActivities.class);
		adapter.context.startActivity(intent);

	}

}
