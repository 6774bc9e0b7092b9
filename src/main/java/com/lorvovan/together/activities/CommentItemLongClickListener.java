/*
 * Handles a long press on a comment: records the comment's index and, for the host or the
 * comment's author, builds a confirm dialog whose callback deletes the comment by its id.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.utils.android.ConfirmDialog;

final class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CommentActivity activity;
	
	CommentItemLongClickListener(CommentActivity activity){
		this.activity = activity;
	}
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			// The row position is shifted down by one to get the adapter index; for example, row 3
			// reads adapter item 2.
			int userId = activity.commentAdapter.getItem(position - 1).getUser()
					.getId();
			int commentId = activity.commentAdapter.getItem(position - 1).getId();
			// Stored so that CommentHandler removes this same item when the delete succeeds.
			activity.selectedPosition = position - 1;
			if (activity.isHost || userId == ContextUtil.currentUser.getId()) {
				final ConfirmDialog dlg = new ConfirmDialog(
						activity, false);
				dlg.setMessage("\u786e\u5b9a\u5220\u9664\u8be5\u8bc4\u8bba\uff1f");
				dlg.setConfirmCallback(new DeleteConfirmCallback(this, commentId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false, so the long press is not reported as consumed.
		return false;
	}

}
