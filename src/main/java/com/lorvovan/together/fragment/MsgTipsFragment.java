/*
 * Shows notifications in an expandable list. onCreateView attaches the adapter and the group
 * click, group expand and child click listeners, and registers a receiver for "SysNewMsg"
 * broadcasts, which onDestroy unregisters.
 */
package com.lorvovan.together.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.MessageExpandableAdapter;
import com.lorvovan.together.api.db.NewMsgDao;

/**
 * 消息-通知：评论、活动提醒、好友关注三组，一次只展开一组
 */
public class MsgTipsFragment extends Fragment {

	ExpandableListView tipsList;
	MessageExpandableAdapter tipsAdapter;
	NewMsgDao sysMsgStore;
	/**
	 * 当前展开的组，-1 表示没有
	 */
	int expandedGroup = -1;
	private MsgTipsReceiver tipsReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_msg_tips, null);
		sysMsgStore = NewMsgDao.getInstance(getActivity());

		tipsList = (ExpandableListView) view.findViewById(R.id.msg_tips_list);
		tipsAdapter = new MessageExpandableAdapter(getActivity());
		tipsList.setAdapter(tipsAdapter);
		tipsList.setOnGroupClickListener(new MsgTipsGroupClickListener(this));
		// The expand listener gets this fragment, so it can read and update expandedGroup.
		tipsList.setOnGroupExpandListener(new MsgTipsGroupExpandListener(this));
		tipsList.setOnChildClickListener(new MsgTipsChildClickListener(this));

		// 新的通知到达后刷新列表
		tipsReceiver = new MsgTipsReceiver(this);
		// Registered on the hosting activity and removed again in onDestroy.
		getActivity().registerReceiver(tipsReceiver, new IntentFilter("SysNewMsg"));
		return view;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(tipsReceiver);
		super.onDestroy();
	}
}
