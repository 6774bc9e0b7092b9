package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.model.Topic;

final class CatepickerItemClickListener implements AdapterView.OnItemClickListener {

	final CatepickerActivity activity;
	
	CatepickerItemClickListener(CatepickerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent data = new Intent();
		// The chosen topic's id and name go back to the caller with RESULT_OK.
		data.putExtra("id", ((Topic) activity.topicAdapter.getItem(arg2)).getId());
		data.putExtra("topicName", ((Topic) activity.topicAdapter.getItem(arg2)).getName());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
