/*
 * Runs when the user confirms deleting one square message, starting a TopicDeleteThread with this
 * object and the chosen TopicMessage so the deletion runs off the main thread.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.android.ActionCallback;

final class SquareDeleteConfirmListener implements ActionCallback {
	final SquareTopicLongClickListener listener;
	private final TopicMessage message;

	SquareDeleteConfirmListener(SquareTopicLongClickListener listener, TopicMessage message) {
		this.listener = listener;
		this.message = message;
	}
	@Override
	public final void onAction() {
		new TopicDeleteThread(this, message).start();
	}
}
