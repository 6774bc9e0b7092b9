/*
 * Lists recent chats. onCreateView loads the recent chats from the store, attaches the adapter and
 * the click and long-press listeners, and registers a receiver for "ChatNewMsg" broadcasts.
 * onDestroy unregisters that receiver.
 */
package com.lorvovan.together.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovan.together.R;
import com.lorvovan.together.api.db.ChatRecordDao;

/**
 * 消息-聊天：最近的聊天，点击进入聊天，长按删除聊天记录
 */
public class MsgFriendFragment extends Fragment {

	ListView friendList;
	RecentChatAdapter friendAdapter;
	ChatRecordDao msgStore;
	Handler handler;
	private ChatMsgReceiver chatReceiver;

	/**
	 * 长按：确认后删除和此人的聊天记录
	 */
	final void confirmDelete(int position) {
		// The prompt is built for the pressed row and shown at once; any deletion happens only
		// through it.
		new DeleteChatPrompt(this, position).onAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_msg_friend, null);
		msgStore = ChatRecordDao.getInstance(getActivity());
		// Loads the recent chats into the store before the adapter is created.
		msgStore.loadRecentChats();
		handler = new FriendMsgHandler(this);

		friendList = (ListView) view.findViewById(R.id.msg_friend_list);
		friendAdapter = new RecentChatAdapter(getActivity());
		friendList.setAdapter(friendAdapter);
		friendList.setOnItemClickListener(new FriendItemClickListener(this));
		friendList.setOnItemLongClickListener(new FriendItemLongClickListener(this));

		// 新的聊天消息到达或读过后刷新列表
		chatReceiver = new ChatMsgReceiver(this);
		// Registered on the hosting activity, so the receiver has to be removed through it again.
		getActivity().registerReceiver(chatReceiver, new IntentFilter("ChatNewMsg"));
		return view;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView; unregistering a receiver that is not
		// registered throws.
		getActivity().unregisterReceiver(chatReceiver);
		super.onDestroy();
	}
}
