/*
 * Runs for one of the three image previews on the square screen. It matches the view's id to an
 * image slot, sets that slot's data to null so the next post leaves it out, and hides the preview.
 * A view with any other id is ignored.
 */
package com.lorvovan.together.activities;

import android.view.View;

import com.lorvovan.together.R;
import com.lorvovan.together.utils.android.ActionCallback;

final class SquareHideViewCallback implements ActionCallback {
	final SquareActivity activity;
	private final View view;

	SquareHideViewCallback(SquareActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onAction() {
		if (view.getId() == R.id.square_message_show_image1) {
			activity.image1Data = null;
			activity.imagePreview1.setVisibility(View.GONE);
		} else if (view.getId() == R.id.square_message_show_image2) {
			activity.image2Data = null;
			activity.imagePreview2.setVisibility(View.GONE);
		} else if (view.getId() == R.id.square_message_show_image3) {
			activity.image3Data = null;
			activity.imagePreview3.setVisibility(View.GONE);
		}
	}
}
