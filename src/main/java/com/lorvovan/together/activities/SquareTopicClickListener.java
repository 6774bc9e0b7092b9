/*
 * Opens SquareDetailActivity for the tapped square message. It first records the position in
 * selectedPosition, then passes the TopicMessage taken from the list view's adapter as the
 * topicMsg extra.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.model.TopicMessage;

final class SquareTopicClickListener implements AdapterView.OnItemClickListener {
	final SquareActivity activity;
	SquareTopicClickListener(SquareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedPosition = position;
		Intent intent = new Intent();
		
		intent.putExtra("topicMsg", (TopicMessage) activity.messageList
				.getAdapter().getItem(position));
		intent.setClass(activity.getApplicationContext(),
				SquareDetailActivity.class);
		activity.startActivity(intent);
	}
}
