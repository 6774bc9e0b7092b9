/*
 * Opens the square detail screen for a tapped topic message, passing the adapter's child object as
 * the topicMsg extra, which the intent API accepts only for a Serializable or Parcelable type.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorvovan.together.model.TopicMessage;

final class MySquareChildClickListener implements ExpandableListView.OnChildClickListener {
	final MySquareActivity activity;
	
	MySquareChildClickListener(MySquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition,
			int childPosition, long id) {
		Intent intent = new Intent();
		intent.putExtra("topicMsg", (TopicMessage)activity.topicAdapter
				.getChild(groupPosition, childPosition));
		intent.setClass(activity.getApplicationContext(), SquareDetailActivity.class);
		activity.startActivity(intent);
		// Returning false leaves the click unconsumed, so the list's own child-click handling
		// still runs.
		return false;
	}
}
