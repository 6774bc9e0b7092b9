/*
 * Opens ActDetailActivity for the entry tapped in the square's recommendation menu, passing its id
 * as the targetId extra. The tapped position is looked up in menuAdapter, so it must match that
 * adapter's indices.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SquareItemClickListener implements AdapterView.OnItemClickListener {
	final SquareActivity activity;
	SquareItemClickListener(SquareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("targetId",
				activity.menuAdapter.getItem(position).getId());
		intent.setClass(activity, ActDetailActivity.class);
		activity.startActivity(intent);
	}
}
