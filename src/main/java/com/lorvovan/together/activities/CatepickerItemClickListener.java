/*
 * Returns the tapped topic to the caller under the "id" and "topicName" extras. It sets RESULT_OK
 * and then finishes the picker, so the caller's onActivityResult receives both.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CatepickerItemClickListener implements AdapterView.OnItemClickListener {

	final CatepickerActivity activity;
	
	CatepickerItemClickListener(CatepickerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("id", activity.topicAdapter.getItem(position).getId());
		data.putExtra("topicName", activity.topicAdapter.getItem(position).getName());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
