/*
 * On message 0 this handler ends the list's refresh state and asks chatStore for more messages for
 * friendId, starting from the list count minus one. It then redraws the list and repositions it.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;

final class ChatHandler extends Handler {

	final ChatActivity activity;
	
	ChatHandler(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.messageList.onRefreshComplete();
			int refreshSize = activity.messageList.getCount() - 1;
			refreshSize = activity.chatStore.loadMoreMessages(refreshSize, ChatActivity.friendId);
			activity.messageAdapter.notifyDataSetChanged();
			// The selection lands three rows before the count that loadMoreMessages returns. For
			// example, a count of 10 selects row 7, while counts of 3 or less are used unchanged.
			int selectionSize = (refreshSize > 3) ? (refreshSize - 3) : refreshSize;
			activity.messageList.setSelection(selectionSize);
		}
	}
}
