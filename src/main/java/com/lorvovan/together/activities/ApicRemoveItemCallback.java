/*
 * Confirmed removal of the newPics entry at the given position, followed by a redraw of the
 * picture views. The position must index into newPics.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;

final class ApicRemoveItemCallback implements ActionCallback {

	final ApicActivity activity;
	private final int position;

	ApicRemoveItemCallback(ApicActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onAction() {
		activity.newPics.remove(activity.newPics.get(position));
		activity.refreshPictureViews();
	}
}
