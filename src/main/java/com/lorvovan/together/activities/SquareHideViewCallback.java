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
		if (view.getId() == R.id.image_preview_1) {
			activity.removeImage1();
			activity.imagePreview1.setVisibility(View.GONE);
		} else if (view.getId() == R.id.image_preview_2) {
			activity.removeImage2();
			activity.imagePreview2.setVisibility(View.GONE);
		} else if (view.getId() == R.id.image_preview_3) {
			activity.removeImage3();
			activity.imagePreview3.setVisibility(View.GONE);
		}
	}
}
