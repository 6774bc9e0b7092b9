package com.lorvovan.together.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.lorvovan.together.R;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.adapter.ActivAdapter;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.LoadMoreFooter;
import com.lorvovan.together.utils.android.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表：下拉刷新、加载更多、分类/范围/时间筛选、定位后刷新
 * 
 * loadMode: 102 首次加载, 12 刷新, 13 加载更多; listType 0 is the nearby list, 1 to 4 are the
 * user's own lists (organised, joined, liked, history).
 */
public class BaseActFragment extends Fragment {

	/**
	 * The main activity list (list type 0); other screens reach its filter and refresh through it.
	 */
	public static BaseActFragment instance;

	static LocationData locData = new LocationData();

	Intent intent = new Intent();

	List<Activ> activs = new ArrayList<Activ>();
	List<Activ> newActivs;
	ActivAdapter adapter;

	MyListView listView;
	LoadMoreFooter footer;
	LinearLayout emptyLayout;
	private LinearLayout filterBar;
	private ProgressBar loadingBar;

	public Spinner typeSpinner;
	private Spinner areaSpinner;
	private Spinner timeSpinner;

	Handler handler;

	int loadMode = 102;
	int listType = 0;
	boolean firstLoad = true;
	int loadedCount = 0;

	int typeFilter = 0;
	int areaFilter = 0;
	int timeFilter = 0;

	boolean soundEnabled;
	SoundPool soundPool;
	int soundId;

	double longitude;
	double latitude;
	double pi = Math.PI;
	LocationClient locationClient;
	private LocationClientOption locationOption;

	/**
	 * 启动加载线程
	 */
	final void fetchActivs() {
		new LoadActThread(this).start();
	}

	/**
	 * 从第一页重新加载，刷新时不再读缓存
	 */
	static void resetLoading(BaseActFragment fragment) {
		fragment.loadedCount = 0;
		fragment.firstLoad = false;
	}

	/**
	 * 加载开始前清掉上次的结果
	 */
	static void beginLoad(BaseActFragment fragment) {
		fragment.newActivs = null;
	}

	final void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * 把新加载的活动放进列表：加载更多时追加，其他情况替换
	 */
	final void refreshList() {
		if (loadMode != 13) {
			activs.clear();
		}
		activs.addAll(newActivs);
		loadedCount = activs.size();
		firstLoad = false;
		adapter.clear();
		for (Activ activ : activs) {
			adapter.add(activ);
		}
		adapter.notifyDataSetChanged();
		emptyLayout.setVisibility(View.GONE);
		saveActivCache();
	}

	/**
	 * 缓存当前列表，首次加载时读取
	 */
	final void saveActivCache() {
		CommentCache.save("ACT" + listType, activs);
	}

	/**
	 * 显示刷新头并重新加载列表
	 */
	public final void finishRefresh() {
		listView.beginRefresh();
	}

	public final void updateJoinCount(int position, int joinCount) {
		activs.get(position - 1).setJoinNum(joinCount);
		adapter.notifyDataSetChanged();
		saveActivCache();
	}

	/**
	 * 详情页里新增的喜欢数加到列表中
	 */
	public final void addLikes(int position, int addedLikes) {
		Activ activ = activs.get(position - 1);
		activ.setLikeNum(activ.getLikeNum() + addedLikes);
		adapter.notifyDataSetChanged();
		saveActivCache();
	}

	public final void setActivClosed(int position) {
		activs.get(position - 1).setClosed(true);
		adapter.notifyDataSetChanged();
		saveActivCache();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_act_list, null);
		if (listType == 0) {
			instance = this;
		}
		handler = new ActListHandler(this, view);

		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundId = soundPool.load(getActivity(), R.raw.refresh, 1);

		loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
		emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
		emptyLayout.setVisibility(View.GONE);

		// 筛选只作用于附近的活动列表
		filterBar = (LinearLayout) view.findViewById(R.id.act_filter_bar);
		typeSpinner = (Spinner) view.findViewById(R.id.spinner_category);
		areaSpinner = (Spinner) view.findViewById(R.id.spinner_area);
		timeSpinner = (Spinner) view.findViewById(R.id.spinner_time);
		if (listType != 0) {
			filterBar.setVisibility(View.GONE);
		}
		// Selecting the first entry before the listener is set keeps the spinners' first layout
		// from reporting a choice.
		typeSpinner.setSelection(0, false);
		areaSpinner.setSelection(0, false);
		timeSpinner.setSelection(0, false);
		typeSpinner.setOnItemSelectedListener(new FilterSelectListener(this));
		areaSpinner.setOnItemSelectedListener(new FilterSelectListener(this));
		timeSpinner.setOnItemSelectedListener(new FilterSelectListener(this));

		listView = (MyListView) view.findViewById(R.id.act_listview);
		footer = new LoadMoreFooter(getActivity());
		listView.addFooterView(footer);
		footer.setOnClickListener(new ActLoadMoreClickListener(this));
		adapter = new ActivAdapter(getActivity(), handler);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new ActRefreshCallback(this));
		if (MainActivity.visitMode) {
			listView.setOnItemClickListener(new ActItemClickListener(this));
		} else {
			listView.setOnItemClickListener(new ActivityItemClickListener(this));
		}

		// 定位，第一次定位成功后上传位置并刷新列表；只有附近的活动列表按位置排序
		locationClient = new LocationClient(getActivity().getApplicationContext());
		locationOption = new LocationClientOption();
		locationOption.setAddrType("all");
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(5000);
		locationOption.disableCache(true);
		locationClient.registerLocationListener(new LocationListener(this));
		locationClient.setLocOption(locationOption);
		if (listType == 0)
			locationClient.start();

		fetchActivs();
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
		MobclickAgent.onPageEnd("活动列表");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活动列表");
	}
}
