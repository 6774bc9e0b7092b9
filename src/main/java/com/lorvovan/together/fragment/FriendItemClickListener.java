/*
 * Opens the chat screen for a tapped conversation row, passing the friend's id, name and head
 * value from the shared recent-chat list.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.activities.ChatActivity;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.api.db.ChatRecordDao;

/**
 * 朋友点击监听器
 * 
 */
final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final MsgFriendFragment fragment;

    FriendItemClickListener(MsgFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The row position indexes ChatRecordDao.recentChats directly, so the list view must show
        // recentChats in the same order, with no header rows.
        ChatMessage item = ChatRecordDao.recentChats.get(position);
        intent.putExtra("friendId", item.friendId);
        intent.putExtra("friendName", item.friendName);
        intent.putExtra("friendHead", item.friendHead);
        // The target class is resolved against the main activity's application context, while the
        // launch itself goes through the fragment.
        intent.setClass(MainActivity.instance.getApplicationContext(), ChatActivity.class);
        fragment.startActivity(intent);
    }
}
