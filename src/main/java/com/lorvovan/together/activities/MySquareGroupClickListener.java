/*
 * Keeps at most one topic group open by storing the open group's index in expandedGroup, with -1
 * when none is open.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.ExpandableListView;

final class MySquareGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final MySquareActivity activity;
	
	MySquareGroupClickListener(MySquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Tapping the open group closes it and resets expandedGroup; tapping another group, such
		// as 2 while 0 is open, closes 0, then opens and scrolls to 2.
		if (activity.expandedGroup == -1) { //说明都是收缩的状态
			activity.topicList.expandGroup(groupPosition); //展开点中的列
			activity.topicList.setSelectedGroup(groupPosition); //可定位的某一个组内
			activity.expandedGroup = groupPosition; //记录被展开列的值
		} else if (activity.expandedGroup == groupPosition) { //如果之前展开的和现在点击的是同一列
			activity.topicList.collapseGroup(activity.expandedGroup);
			activity.expandedGroup = -1;
		} else {
			activity.topicList.collapseGroup(activity.expandedGroup); 
			activity.topicList.expandGroup(groupPosition); 
			activity.topicList.setSelectedGroup(groupPosition); 
			activity.expandedGroup = groupPosition;
		}
		// Returning true consumes the click so the list does not toggle the group again by itself.
		return true;
	}
}
