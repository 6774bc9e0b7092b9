/*
 * Dialog callback that copies the dialog's input text into the introduction of the last entry in
 * newPics, then redraws the picture views. newPics must hold at least one entry when it fires.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;
import com.lorvovan.together.utils.android.ConfirmDialog;

final class ApicIntroCallback implements ActionCallback {

	final ApicActivity activity;
	private final ConfirmDialog dialog;
	
	ApicIntroCallback(ApicActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onAction() {
		activity.newPics.get(
				activity.newPics.size() - 1).setIntroduction(dialog.getInputText());
		activity.refreshPictureViews();
	}
}
