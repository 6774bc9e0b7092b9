/*
 * Opens HSVActivity on the tapped picture. It passes the tap position, the size of allPics and the
 * per-picture arrays that ApicActivity keeps, plus the activity's id and name.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ApicItemClickListener implements AdapterView.OnItemClickListener {

	final ApicActivity activity;
	
	ApicItemClickListener(ApicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();

		intent.putExtra("act", 1);
		// The viewer gets only this index, so every array sent below is read at it. They must stay
		// in the grid's order for the tapped picture to open.
		intent.putExtra("index", position);
		intent.putExtra("length", activity.allPics.size());
		intent.putExtra("imagePaths", activity.actPictures);
		intent.putExtra("users", activity.userNames);
		intent.putExtra("diss", activity.introductions);
		intent.putExtra("times", activity.uploadTimes);
		intent.putExtra("userHead", activity.userHeads);
		intent.putExtra("userIds", activity.userIds);
		intent.putExtra("picIds", activity.picIds);
		intent.putExtra("comNums", activity.comNums);
		intent.putExtra("likes", activity.likeNums);
		intent.putExtra("actid", activity.activity.getId());
		intent.putExtra("title", activity.activity.getName());

		intent.setClass(activity, HSVActivity.class);
		activity.startActivity(intent);
	}
}
