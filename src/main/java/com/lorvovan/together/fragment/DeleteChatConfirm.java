/*
 * Runs once the user confirms deleting a conversation. It clears that friend's unread count,
 * refreshes the badge, sends a ChatNewMsg broadcast, deletes the stored messages, reloads recent
 * chats and redraws the list.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.utils.android.ActionCallback;

final class DeleteChatConfirm implements ActionCallback {
    final DeleteChatPrompt parent;

    private final int friendIndex;

    DeleteChatConfirm(DeleteChatPrompt parent, int friendIndex) {
        this.parent = parent;
        this.friendIndex = friendIndex;
    }

    @Override
    public final void onAction() {
        // Unread counts are keyed by category 0 and the friend id as a string.
        NewMsgDao.getInstance(parent.fragment.getActivity()).clearUnread(0, "" + ChatRecordDao.recentChats.get(friendIndex).friendId);
        MainActivity.instance.updateUnreadBadge();
        ContextUtil.getInstance().sendBroadcast(new Intent("ChatNewMsg"));
        parent.fragment.msgStore.deleteMessages(ChatRecordDao.recentChats.get(friendIndex).friendId, ContextUtil.currentUserId);
        // Both lookups by friendIndex happen before this reload, so they read the row as it stood
        // when the user picked it.
        parent.fragment.msgStore.loadRecentChats();
        NotificationHelper.cancelAll();
        parent.fragment.friendAdapter.notifyDataSetChanged();
    }
}
