/*
 * Click listener that opens PicSrcPickerActivity for a result with request code 4, so the pick
 * comes back to ApicActivity's onActivityResult under that code.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

final class ApicAddPicListener implements View.OnClickListener {

	final ApicActivity activity;

	ApicAddPicListener(ApicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PicSrcPickerActivity.class);
		activity.startActivityForResult(intent, 4);
	}
}
