/*
 * Confirmed deletion of the picture at the given position in loadedPics. It drops that picture
 * from newPics when present, removes it from the adapter and sets the uploading flag. The picture
 * strip is redrawn only while picContainer is visible.
 */
package com.lorvovan.together.activities;

import android.view.View;

import com.lorvovan.together.utils.android.ActionCallback;

final class ApicRemoveActiPicCallback implements ActionCallback {

	final ApicActivity activity;
	private final int position;

	ApicRemoveActiPicCallback(ApicActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onAction() {
		if (activity.newPics.contains(activity.loadedPics.get(position))) {
			activity.newPics.remove(activity.loadedPics.get(position));
		}

		activity.adapter.remove(activity.loadedPics.get(position));
		activity.uploading = true;

		if (activity.picContainer.getVisibility() == View.VISIBLE) {
			activity.refreshPictureViews();
		}
	}
}
