/*
 * Prefills the comment input with "@name:" for the tapped comment's author and puts the cursor at
 * the end, starting a reply.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Comment;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final CommentActivity activity;
	
	CommentItemClickListener(CommentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// newComment is kept on the activity so the send thread can tell a reply from a plain
		// comment by this prefix.
		activity.newComment = (Comment) activity.listView.getAdapter().getItem(position);
		// Nothing is prefilled when no user is signed in or when the tapped comment is the user's
		// own.
		if (ContextUtil.currentUser == null
				|| activity.newComment.getUser().getId() == ContextUtil.currentUser
						.getId()) {
			return;
		} else {
			activity.inputEdit.setText("@" + activity.newComment.getUser().getName()
					+ ":");
			activity.inputEdit.setSelection(activity.inputEdit.getText()
					.length());
		}
	}

}
