/*
 * Holds the chat and notification pages in a pager with two radio tabs. onCreateView checks the
 * chat tab, creates both page fragments, and queues message 0 so that MsgsHandler can load the
 * pages later. onPageSelected keeps the tabs in step with swipes, while MsgsTabCheckListener
 * handles tab changes.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.lorvovan.together.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息：聊天和通知两页
 */
@SuppressLint("HandlerLeak")
public class MsgsFragment extends Fragment implements ViewPager.OnPageChangeListener {

	ViewPager pager;
	/**
	 * 聊天页的标签，选中时显示第一页
	 */
	RadioButton friendTab;
	private RadioButton tipsTab;

	MsgFriendFragment friendFragment;
	MsgTipsFragment tipsFragment;

	Handler handler;

	/**
	 * 装载两页；页面要在本Fragment的视图加入界面之后才装载
	 */
	final void initPages() {
		// Runs the initializer at once on the calling thread.
		new MsgsPagerInitializer(this).run();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_msg, null);
		pager = (ViewPager) view.findViewById(R.id.msgs_pager);
		friendTab = (RadioButton) view.findViewById(R.id.msgs_tab_friend);
		tipsTab = (RadioButton) view.findViewById(R.id.msgs_tab_tips);
		// Checked before the listener is attached, so this first check fires nothing.
		friendTab.setChecked(true);
		friendTab.setOnCheckedChangeListener(new MsgsTabCheckListener(this));

		// Both pages are created up front, but they are loaded only when initPages runs.
		friendFragment = new MsgFriendFragment();
		tipsFragment = new MsgTipsFragment();

		handler = new MsgsHandler(this);
		// Queued rather than run here, so it is handled only after onCreateView returns.
		handler.sendEmptyMessage(0);
		return view;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 is the chat page; any other position is the notification page.
		if (position == 0) {
			friendTab.setChecked(true);
		} else {
			tipsTab.setChecked(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("消息");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("消息");
	}
}
