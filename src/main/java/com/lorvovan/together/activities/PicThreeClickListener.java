/*
 * Click listener for the third thumbnail of a picture row; it opens the picture screen with that
 * row's pic3 path as the picPath extra, read at click time.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

final class PicThreeClickListener implements View.OnClickListener {
	final MyPicAdapter adapter;
	private final ActPicItem item;

	PicThreeClickListener(MyPicAdapter adapter, ActPicItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("picPath", item.pic3);
		intent.setClass(adapter.activity.getApplicationContext(), showPicActivities.class);
		adapter.activity.startActivity(intent);
	}
}
