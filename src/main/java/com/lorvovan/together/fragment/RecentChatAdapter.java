/*
 * Binds ChatRecordDao's shared recent-chat list to rows showing avatar, name, last message, time
 * and an unread badge. The adapter keeps no copy of the list: count, items and views all read
 * ChatRecordDao.recentChats when they are called. Each row asks NewMsgDao for its unread count
 * every time it is bound.
 */
package com.lorvovan.together.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.utils.TextUtil;

/**
 * 最近聊天列表，每个好友一行：头像、名字、最后一条消息、时间、未读数
 */
final class RecentChatAdapter extends BaseAdapter {
	private final Context context;

	RecentChatAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Rows come straight from the store's recent-chat list, so notifyDataSetChanged after the
	 * store reloads is all a refresh needs.
	 */
	@Override
	public final int getCount() {
		return ChatRecordDao.recentChats.size();
	}

	@Override
	public final Object getItem(int position) {
		return ChatRecordDao.recentChats.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever the list is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its layout, so only a new row inflates msg_friend_row. Every field
		// is set again below, so no value from the old row remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.msg_friend_row, null);
		}
		ImageView headView = (ImageView) convertView.findViewById(R.id.friend_head);
		TextView nameView = (TextView) convertView.findViewById(R.id.friend_nick);
		TextView contentView = (TextView) convertView.findViewById(R.id.msg_text);
		TextView timeView = (TextView) convertView.findViewById(R.id.msg_date);
		TextView countView = (TextView) convertView.findViewById(R.id.msg_count);

		ChatMessage item = ChatRecordDao.recentChats.get(position);
		ImageLoaderHelper.displayAvatar(item.friendHead, headView);
		nameView.setText(item.friendName);
		// 最后一条消息按通知栏的写法显示，表情显示为 [表情]
		contentView.setText(TextUtil.formatMessageContent(item.content));
		timeView.setText(item.time);
		// 未读数按好友id记录，类型0为聊天
		int unreadCount = NewMsgDao.getInstance(context).getUnreadCount(0, "" + item.friendId);
		// A count of zero hides the badge; without this, a recycled row that showed a count would
		// keep showing it.
		if (unreadCount == 0) {
			countView.setVisibility(View.GONE);
		} else {
			countView.setVisibility(View.VISIBLE);
			countView.setText(NotificationHelper.formatCount(unreadCount));
		}
		return convertView;
	}
}
