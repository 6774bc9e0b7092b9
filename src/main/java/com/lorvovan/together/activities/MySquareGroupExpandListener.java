/*
 * When a group opens, starts loading its topics if none are held yet and collapses every other
 * group.
 */
package com.lorvovan.together.activities;

import android.widget.ExpandableListView;

final class MySquareGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final MySquareActivity activity;
	
	MySquareGroupExpandListener(MySquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		// Topic lists are indexed one above the group position, so opening group 0 checks and
		// loads list 1.
		if (activity.topicsByGroup.get(groupPosition + 1).size() == 0) {
			MySquareActivity.startLoadThread(activity, groupPosition + 1);
		}
		for (int i=0; i<activity.topicAdapter.getGroupCount(); i++) {
			if (groupPosition != i)
				activity.topicList.collapseGroup(i); //收缩指定的组
		}
	}
}
