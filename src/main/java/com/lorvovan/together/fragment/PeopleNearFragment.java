/*
 * Shows users near the device's location in a pull-to-refresh list, with a load-more footer and a
 * keyword search bar. onCreateView wires the list, footer and search button, starts a location
 * client, then posts a refresh that begins the first load. Each load runs on a
 * PeopleNearLoadThread that is given this fragment; it and the handler drive the shared fields
 * requestMode, listMode, fetchedUsers, loadedCount and firstLoad through the static helpers and
 * showList. A load is steered by setting requestMode and listMode before startLoadThread, and
 * onLoadFinished records how many rows are shown.
 */
package com.lorvovan.together.fragment;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.lorvovan.together.R;
import com.lorvovan.together.adapter.UserListAdapter;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.LoadMoreFooter;
import com.lorvovan.together.utils.android.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 附近的人：下拉刷新、加载更多、按关键字查找
 * 
 * requestMode: 102 首次加载, 112 刷新/查找, 111 加载更多; listMode: 0 附近, 2 关键字
 */
public class PeopleNearFragment extends Fragment {

	static LocationData locationData = new LocationData();

	MyListView listView;
	UserListAdapter userAdapter;
	LoadMoreFooter footerView;
	private ProgressBar loadingBar;

	/**
	 * 查找栏，由主界面右上角按钮显示或隐藏
	 */
	public LinearLayout searchLayout;
	EditText searchInput;

	Handler handler;

	List<User> fetchedUsers;
	int requestMode = 102;
	int listMode = 0;
	boolean firstLoad = true;
	/**
	 * Number of rows in the adapter when the last load finished; set in onLoadFinished and zeroed
	 * by resetLoading.
	 */
	int loadedCount = 0;

	boolean soundEnabled;
	SoundPool soundPool;
	int soundId;

	double longitude;
	double latitude;
	double piValue = Math.PI;
	LocationClient locationClient;
	private LocationClientOption locationOption;

	/**
	 * 启动加载线程
	 */
	final void startLoadThread() {
		// The sound setting is read once per load, so a change in settings takes effect from the
		// next load.
		soundEnabled = ContextUtil.musicEnabled;
		new PeopleNearLoadThread(this).start();
	}

	/**
	 * 加载开始前清掉上次的结果
	 */
	static void beginLoad(PeopleNearFragment fragment) {
		fragment.fetchedUsers = null;
	}

	/**
	 * 从第一页重新加载，不再读缓存
	 */
	static void resetLoading(PeopleNearFragment fragment) {
		fragment.loadedCount = 0;
		fragment.firstLoad = false;
	}

	/**
	 * 首次加载附近的人
	 */
	static void reloadList(PeopleNearFragment fragment) {
		fragment.requestMode = 102;
		fragment.listMode = 0;
		fragment.startLoadThread();
	}

	/**
	 * 记下已加载的数量，缓存附近的人的第一页
	 */
	static void onLoadFinished(PeopleNearFragment fragment) {
		fragment.hideLoading();
		fragment.loadedCount = fragment.userAdapter.getCount();
		fragment.firstLoad = false;
		// Only the nearby list (listMode 0) from a first load or refresh is cached. A load-more
		// page (111) would replace the cache with that later page alone, and a keyword result
		// (listMode 2) is not the nearby list; for example, requestMode 112 with listMode 2 saves
		// nothing.
		if (fragment.listMode == 0 && fragment.requestMode != 111) {
			CommentCache.save("PEOPLE", fragment.fetchedUsers);
		}
	}

	/**
	 * 把加载到的人放进列表：加载更多时追加，其他情况替换
	 */
	final void showList() {
		// Load more (111) appends to the rows already shown, while 102 and 112 replace them.
		// fetchedUsers must be non-null here, because the loop would throw on the null that
		// beginLoad leaves.
		if (requestMode != 111) {
			userAdapter.clear();
		}
		for (User user : fetchedUsers) {
			userAdapter.add(user);
		}
		userAdapter.notifyDataSetChanged();
	}

	final void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_people_near, null);
		handler = new PeopleNearHandler(this);

		// Allows up to 10 streams on the music stream. The refresh sound is loaded once here, and
		// onDestroy releases the pool.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundId = soundPool.load(getActivity(), R.raw.refresh, 1);

		loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
		searchLayout = (LinearLayout) view.findViewById(R.id.people_search_layout);
		searchLayout.setVisibility(View.GONE);
		searchInput = (EditText) view.findViewById(R.id.people_search_input);
		view.findViewById(R.id.people_search_button).setOnClickListener(
				new PeopleSearchClickListener(this));

		listView = (MyListView) view.findViewById(R.id.people_listview);
		footerView = new LoadMoreFooter(getActivity());
		// On older Android versions a footer must be added before setAdapter, so this order is
		// kept.
		listView.addFooterView(footerView);
		footerView.setOnClickListener(new PeopleNearMoreClickListener(this));
		userAdapter = new UserListAdapter(getActivity());
		listView.setAdapter(userAdapter);
		listView.setonRefreshListener(new PeopleNearRefreshCallback(this));
		listView.setOnItemClickListener(new PeopleNearItemClickListener(this));

		// 定位，第一次定位成功后上传位置
		locationClient = new LocationClient(getActivity().getApplicationContext());
		locationOption = new LocationClientOption();
		locationOption.setAddrType("all");
		locationOption.setCoorType("bd09ll");
		// Asks for a fix every 5000 ms, in bd09ll coordinates with the full address and without
		// the cached location. The client keeps running until onDestroy stops it.
		locationOption.setScanSpan(5000);
		locationOption.disableCache(true);
		locationClient.registerLocationListener(new PeopleNearLocationListener(this));
		locationClient.setLocOption(locationOption);
		locationClient.start();

		// Posted rather than called, so the first refresh runs only after onCreateView has
		// returned the view.
		handler.post(new PeopleNearRefreshRunnable(this));
		return view;
	}

	@Override
	public void onDestroy() {
		locationClient.stop();
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("附近的人");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("附近的人");
	}
}
