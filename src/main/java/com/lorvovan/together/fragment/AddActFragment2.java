/*
 * Step two of the activity-creation flow: the user types an address, picks one of the place
 * suggestions, and moves a map whose center becomes the activity's coordinates. onCreateView makes
 * sure the shared BMapManager on ContextUtil exists, then sets up the map, a location client that
 * polls every 5000 ms, a map event listener and a place search. The helper listener classes are
 * given this fragment and work on its package-private fields. Choosing a suggestion fills the
 * address and geocodes it. saveMapCenter turns the map center into radians on the host's Activ,
 * and onDestroy stops location, destroys the map and tears down the shared map manager.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lorvovan.together.R;
import com.lorvovan.together.activities.AddActActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 
 * 新建活动第2步的Fragment
 * 
 */

@SuppressLint("ValidFragment")
public class AddActFragment2 extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Static, so all instances share it; each onCreateView replaces it with the view just
	 * inflated.
	 */
	static MapView mapView;
	MapController mapController;
	public EditText addressInput;
	String locatedCity;
	ListView suggestionList;
	/**
	 * Indexed by row of the suggestion list. onItemClick reads names and cities at the clicked
	 * position, so these arrays must stay in step with the list's rows.
	 */
	String[] suggestionNames = new String[] {};
	String[] suggestionCities = new String[] {};
	String[] suggestionKeys = new String[] {};
	String[] suggestionTexts = new String[] {};
	ArrayAdapter<String> suggestionAdapter;
	AddressMarkerOverlay addressOverlay;
	private GeoPoint startPoint;
	boolean firstLocate = true;
	String keyword;
	static LocationData locationData = new LocationData();
	public LocationClient locationClient = null;
	LocationClientOption locationOption;
	public BDLocationListener locationListener = new MyLocationListener(this);
	private boolean autoLocate = true;
	private GeoPoint currentCenter;
	private double pi = Math.PI;
	private Activ activ;
	MKMapViewListener mapViewListener = null;
	boolean editMode = false;
	private String selectedAddress;
	MKSearch search = null;
	private TextWatcher searchWatcher = new PlaceSearchTextWatcher(this);
	private String[] activityData;

	public AddActFragment2() {
	}

	public AddActFragment2(boolean mode) {
		this.editMode = mode;
	}

	/**
	 * Map coordinates are in microdegrees. Dividing by 1e6 gives degrees, and multiplying by
	 * pi/180 gives radians; for example, 23055940 becomes 23.05594 degrees, about 0.4024 rad.
	 * Requires onActivityCreated to have set activ first.
	 */
	public final void saveMapCenter() {

		currentCenter = mapView.getMapCenter();

		double latitude = (currentCenter.getLatitudeE6() / 1e6) * pi
				/ 180;
		double longitude = (currentCenter.getLongitudeE6() / 1e6) * pi
				/ 180;
		activ.setLatitude(latitude);
		activ.setLongitude(longitude);
		((AddActActivity) getActivity()).setActiv(activ);
	}

	/**
	 * Focus is cleared before the check; only emptiness is tested, not whether the text matches a
	 * geocoded place.
	 */
	public final boolean validateAddress(Context context) {
		boolean flag = false;
		addressInput.clearFocus();

		if (addressInput.getText() != null
				&& !"".equals(addressInput.getText().toString())) {
			flag = true;
		} else {
			ToastUtil.show(context, "请填写活动举行地址", Toast.LENGTH_SHORT);
		}

		return flag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This is the same Activ object the host holds, and saveMapCenter writes to it and hands
		// it back.
		activ = ((AddActActivity) getActivity()).getActiv();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The manager lives on the ContextUtil singleton and is created on demand.
		// regMapViewListener and MKSearch.init below both need it, and onDestroy nulls it so the
		// next view creates it again.
		if (ContextUtil.getInstance().mapManager == null) {
			ContextUtil.getInstance().mapManager = new BMapManager(getActivity());
			ContextUtil
					.getInstance()
					.mapManager
					.init("YOUR_BAIDU_MAP_KEY", null);
		}
		View view = inflater.inflate(R.layout.addactivity_step2, null);
		addressInput = (EditText) view.findViewById(R.id.edit_new_activity_address);
		suggestionList = (ListView) view.findViewById(R.id.new_activity_suggestion);
		suggestionList.setOnItemClickListener(this);
		// In edit mode the address comes from index 7 and the suggestions are hidden. The text
		// watcher is added only after this, so the prefill does not start a search.
		if (editMode) {
			activityData = ((AddActActivity) getActivity()).getData();
			addressInput.setText(activityData[7]);
			suggestionList.setVisibility(View.GONE);
		}
		addressInput.addTextChangedListener(searchWatcher);
		mapView = (MapView) view.findViewById(R.id.addactivity_map_step2);
		mapView.setBuiltInZoomControls(true); // 设置缩放控件
		mapController = mapView.getController(); // 生成MapController

		// 设置地图初始中心点
		if (editMode) {
			// Reverses saveMapCenter: stored radians go back to microdegrees, with index 9 as
			// latitude and 8 as longitude. For example, 0.4024 rad becomes about 23056000; the int
			// cast truncates.
			startPoint = new GeoPoint((int) (Double.parseDouble(activityData[9]) * 180 / pi * 1e6),
					(int) (Double.parseDouble(activityData[8]) * 180 / pi * 1e6));
		} else {
			// Without edit data, the map starts at a fixed default center until the user moves it.
			startPoint = new GeoPoint((int) (23.055940 * 1e6),
					(int) (113.411000 * 1e6)); // 初始化地图
		}
		mapController.setCenter(startPoint); // 设置地图中心点
		mapController.setZoom(15); // 设置地图Zoom级别
		mapController.animateTo(startPoint); // 开始定位到startPoint
		mapController.enableClick(true); // 允许地图点击

		mapView.setOnTouchListener(null);

		// 定位实现start
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(locationListener);

		locationOption = new LocationClientOption();
		// Requests repeat every 5000 ms with the cache disabled and bd09ll coordinates. The client
		// keeps running until onDestroy stops it.
		locationOption.setAddrType("all");
		// 返回的定位结果包含地址信息
		locationOption.setCoorType("bd09ll");
		// 返回的定位结果是百度经纬度，默认值gcj02
		locationOption.setScanSpan(5000);
		// 设置发起定位请求的间隔时间为5000ms
		locationOption.disableCache(true);
		// 禁止启用缓存定位
		locationOption.setPoiNumber(5);
		// 最多返回POI个数
		locationOption.setPoiDistance(1000);
		// poi查询距离
		locationOption.setPoiExtraInfo(true);
		// 是否需要POI的电话和地址等详细信息
		locationClient.setLocOption(locationOption);
		locationClient.start();
		// 定位实现end

		mapViewListener = new MapEventListener(this);
		
		mapView.regMapViewListener(ContextUtil.getInstance().mapManager, mapViewListener);

		// 初始化地图搜索模块，注册事件监听
		search = new MKSearch();

		search.init(ContextUtil.getInstance().mapManager, new PlaceSearchListener(this));

		return view;
	}

	@Override
	public void onDestroy() {
		// 释放定位资源
		if (locationClient != null) {
			// mapView is destroyed only when a location client exists, which is the case after any
			// onCreateView.
			locationClient.stop();
			mapView.destroy();
		}
		// Destroying and nulling the shared manager affects every user of ContextUtil's
		// mapManager; onCreateView builds a new one on demand.
		if (ContextUtil.getInstance().mapManager != null) {
			ContextUtil.getInstance().mapManager.destroy();
			ContextUtil.getInstance().mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Clears earlier markers on addressOverlay, if one has been created.
		if (addressOverlay != null) {
			addressOverlay.removeAll();
		}

		selectedAddress = suggestionNames[position];
		addressInput.setText(selectedAddress);

		suggestionList.setVisibility(View.GONE);
		// The result comes back through the PlaceSearchListener registered with search in
		// onCreateView, not as a return value.
		search.geocode(suggestionNames[position], suggestionCities[position]);

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes the soft keyboard through the address field's window token once a suggestion is
		// chosen.
		imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);

	}

	@Override
	public void onResume() {
		// The null check covers a map manager that has already been destroyed and cleared; mapView
		// is resumed before super.onResume.
		mapView.onResume();
		if (ContextUtil.getInstance().mapManager != null) {
			ContextUtil.getInstance().mapManager.start();
		}

		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
