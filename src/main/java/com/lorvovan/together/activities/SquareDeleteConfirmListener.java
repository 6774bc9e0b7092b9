package com.lorvovan.together.activities;

import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.android.ActionCallback;

final class SquareDeleteConfirmListener implements ActionCallback {
	final SquareTopicLongClickListener outer;
	private final TopicMessage message;

	SquareDeleteConfirmListener(SquareTopicLongClickListener outer, TopicMessage message) {
		this.outer = outer;
		this.message = message;
	}
	@Override
	public final void onAction() {
		new TopicDeleteThread(this, message).start();
	}
}
