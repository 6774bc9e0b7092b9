/*
 * Click listener for the first thumbnail of a picture row; it opens the picture screen with that
 * row's pic1 path as the picPath extra, read at click time.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

final class PicOneClickListener implements View.OnClickListener {

	final MyPicAdapter adapter;
	private final ActPicItem item;

	PicOneClickListener(MyPicAdapter adapter, ActPicItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("picPath", item.pic1);
		intent.setClass(adapter.activity.getApplicationContext(), showPicActivities.class);
		adapter.activity.startActivity(intent);
	}
}
