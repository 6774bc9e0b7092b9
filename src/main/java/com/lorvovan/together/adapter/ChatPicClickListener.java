package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.showPicActivities;

/**
 * Opens the full-screen picture view for a local image file path passed as "picPath".
 */
final class ChatPicClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	
	private final String picPath;

	ChatPicClickListener(MessageAdapter adapterParam, String picPath) {
		adapter = adapterParam;
		this.picPath = picPath;
	}

	public void onClick(View v) {
		Intent picIntent = new Intent();
		picIntent.putExtra("picPath", picPath);
		picIntent.setClass(adapter.context, showPicActivities.class);
		adapter.context.startActivity(picIntent);
	}
}
