/*
 * Lists a user's recent news on the profile page. onCreateView hides the list layout, creates the
 * adapter, reads the user id, and starts NewsLoadThread, whose result reaches the NewsHandler
 * built on this fragment.
 */
package com.lorvovan.together.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.UserNewsAdapter;
import com.lorvovan.together.model.UserNews;

import java.util.List;

/**
 * 个人页的动态页：最近的参加、喜欢、创建的活动，点击看活动详情
 */
public class InfoDynFragment extends Fragment {

	ListView newsListView;
	UserNewsAdapter newsAdapter;
	List<UserNews> news;
	/**
	 * 加载中/暂无动态的提示
	 */
	TextView headerText;
	/**
	 * 动态列表所在的布局，加载完成后显示
	 */
	LinearLayout loadingLayout;
	Handler handler;
	/**
	 * 0 表示自己
	 */
	int userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dynamic, null);
		headerText = (TextView) view.findViewById(R.id.dynamic_tips);
		loadingLayout = (LinearLayout) view.findViewById(R.id.dynamic_layout);
		// Hidden at start; headerText gives the loading or empty notice in the meantime.
		loadingLayout.setVisibility(View.GONE);
		newsListView = (ListView) view.findViewById(R.id.dynamic_list);
		newsAdapter = new UserNewsAdapter(getActivity());

		// FriendInfoActivity is opened with the user's "id"; my own page has none.
		userId = getActivity().getIntent().getIntExtra("id", 0);
		handler = new NewsHandler(this);
		// Loading runs off the UI thread so the page opens without waiting.
		new NewsLoadThread(this).start();
		return view;
	}
}
