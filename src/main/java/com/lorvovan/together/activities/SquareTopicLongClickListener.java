/*
 * Handles long presses on square messages. It records the position in itemPosition, which
 * SquareHandler reads after a deletion. For a message whose publisher id equals the signed-in
 * user's id, it prepares a confirmation dialog wired to SquareDeleteConfirmListener.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.android.ConfirmDialog;

final class SquareTopicLongClickListener implements AdapterView.OnItemLongClickListener {
	final SquareActivity activity;
	SquareTopicLongClickListener(SquareActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		TopicMessage topicMsg = (TopicMessage) activity.messageList
				.getAdapter().getItem(position);
		activity.itemPosition = position;
		// When nobody is signed in, the null check skips the ownership test.
		if (ContextUtil.currentUser != null
				&& topicMsg.getPublisher().getId() == ContextUtil.currentUser
						.getId()) {
			ConfirmDialog dialog = new ConfirmDialog(activity, false);
			dialog.setMessage("确定删除该广场留言？");
			dialog.setCallback(new SquareDeleteConfirmListener(this,
					topicMsg));
		}
		// It always returns true, so the long press is consumed for every item, whether the user
		// owns it or not.
		return true;
	}
}
