/*
 * Opens the activity detail screen for a tapped picture row, passing the row's id as the targetId
 * extra.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MyPicItemClickListener implements AdapterView.OnItemClickListener {	
	final MyPicActivity activity;
	
	MyPicItemClickListener(MyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		//判断点击的条目数据
		ActPicItem item = activity.picAdapter.getItem(position);
		// This is the activity id the handler grouped the row by, not the id of a single picture.
		int activityId = item.id;
		Intent intent = new Intent();
		intent.putExtra("targetId", activityId);
		intent.setClass(activity, ActDetailActivity.class);
		activity.startActivity(intent);
	}
}
