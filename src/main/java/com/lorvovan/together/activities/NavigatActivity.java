/*
 * Shows a map centred on an activity's place with a marker there, finds the user's own position,
 * and searches a drive, bus or walk route between the two. onCreate converts the place from
 * radians to microdegrees, builds the map, the marker overlay, the route search and the location
 * client, and starts locating. The route buttons stay disabled until the first fix reaches
 * onLocationReady, which stops locating. Button clicks go to the dispatcher as mode 1, 2 or 3, and
 * the route results travel through the search listener and the handler built on this activity. The
 * map manager is shared through ContextUtil: it is created when missing, started in onResume,
 * stopped in onPause, and destroyed and cleared in onDestroy.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;

/**
 * 活动地点导航：定位到我的位置，在地图上标出活动地点，按驾车、公交或步行搜索两点间的路线。
 * The place arrives as "latitude" and "longitude" in radians (as Activ stores them) and
 * "address".
 */
public class NavigatActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so it holds the map view of the most recently created screen; onDestroy destroys it.
	 */
	static MapView mapView;
	/**
	 * Static and created once when the class loads, so every instance of this screen shares the
	 * same location record.
	 */
	static LocationData locationData = new LocationData();
	/**
	 * The activity's address, shown when its marker is tapped.
	 */
	static String address;

	/**
	 * Taken from mapView in onCreate and used for the centre, the zoom and map clicks.
	 */
	MapController mapController;
	/**
	 * Initialised in onCreate with the shared map manager and a NavigatSearchListener built on
	 * this activity.
	 */
	MKSearch search;
	LocationClient locationClient;
	private LocationClientOption locationOption;
	private NavSearchDispatcher dispatcher;
	/**
	 * A NavSearchHandler wrapping the dispatcher; route results carrying the message codes below
	 * pass through it.
	 */
	Handler handler;
	/**
	 * Holds the dialog from the latest showQueryDialog call; each call replaces the reference.
	 */
	ProgressDialog progressDialog;

	private ImageView backButton;
	private TextView driveButton;
	private TextView busButton;
	private TextView walkButton;
	TextView distanceText;
	TextView addressText;

	/**
	 * Only the first location fix is used; onLocationReady clears it.
	 */
	boolean firstFix = true;
	GeoPoint centerPoint;
	/**
	 * The activity's place in microdegrees; it is the map centre, the marker position and the
	 * route target.
	 */
	GeoPoint targetPoint;
	/**
	 * Microdegree latitude and longitude of the place, computed once in onCreate.
	 */
	int latE6;
	int lonE6;
	double piValue = Math.PI;
	double baseLongitude;
	double baseLatitude;
	long lastUpdateTime;
	/**
	 * 位置上传的最短间隔：5分钟
	 */
	long updateInterval = 5 * 60 * 1000;

	/**
	 * Message codes of the route search results: driveFound, transitFound and walkFound report a
	 * found route, the others a failure (see NavSearchHandler).
	 */
	int driveFound = 1;
	int transitFound = 2;
	int walkFound = 3;
	int driveFailed = 4;
	int transitFailed = 5;
	int walkFailed = 6;
	int poiNotFound = 7;

	/**
	 * 首次定位完成：不再接收定位结果，可以搜索路线了。
	 */
	static void onLocationReady(NavigatActivity activity) {
		// Clearing the flag makes later fixes count as not first, so onLocationReady's work is
		// done once.
		activity.firstFix = false;
		// Without this stop, the client would keep reporting a fix every 5000 ms, as set by
		// setScanSpan.
		activity.locationClient.stop();
		// A route can be searched from here on, because my position, the start of every route, is
		// now known.
		activity.driveButton.setEnabled(true);
		activity.busButton.setEnabled(true);
		activity.walkButton.setEnabled(true);
	}

	/**
	 * 显示路线查询进度框
	 */
	final void showQueryDialog() {
		// Empty title, indeterminate, and cancelable (last argument true), so the user can dismiss
		// the wait with back.
		progressDialog = ProgressDialog.show(this, "", "正在查询路线...", true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager is shared through ContextUtil and must exist before the map view is
		// inflated.
		if (ContextUtil.getInstance().mapManager == null) {
			ContextUtil.getInstance().mapManager = new BMapManager(this);
			ContextUtil.getInstance().mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		}
		setContentView(R.layout.activity_navigat);

		// 活动地点：弧度转为微度
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		address = getIntent().getStringExtra("address");
		// Radians to degrees, then times 1E6: 0.5236 rad gives about 30.0 degrees and about
		// 30000000. The int cast truncates toward zero instead of rounding. Missing extras default
		// to 0, which puts the point at (0, 0).
		latE6 = (int) (latitude * 180 / piValue * 1E6);
		lonE6 = (int) (longitude * 180 / piValue * 1E6);
		targetPoint = new GeoPoint(latE6, lonE6);

		backButton = (ImageView) findViewById(R.id.nav_back);
		backButton.setOnClickListener(this);
		distanceText = (TextView) findViewById(R.id.nav_distance);
		addressText = (TextView) findViewById(R.id.nav_address);
		addressText.setText(address);
		// The route buttons wait for my location, the start of every route.
		driveButton = (TextView) findViewById(R.id.nav_drive);
		driveButton.setOnClickListener(this);
		driveButton.setEnabled(false);
		busButton = (TextView) findViewById(R.id.nav_bus);
		busButton.setOnClickListener(this);
		busButton.setEnabled(false);
		walkButton = (TextView) findViewById(R.id.nav_walk);
		walkButton.setOnClickListener(this);
		walkButton.setEnabled(false);

		mapView = (MapView) findViewById(R.id.nav_map);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		// Centre on the place at zoom level 15; my position is not known yet at this point.
		mapController.setCenter(targetPoint);
		mapController.setZoom(15);
		mapController.enableClick(true);
		// The map listener is registered with the same shared manager that the map was created
		// with.
		mapView.regMapViewListener(ContextUtil.getInstance().mapManager,
				new NavigatMapListener(this));

		// 活动地点标记
		Drawable marker = getResources().getDrawable(R.drawable.ic_loc);
		// A Drawable has empty bounds by default, so without this the marker would draw at zero
		// size.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		MarkerOverlay markerOverlay = new MarkerOverlay(marker, this, mapView);
		// The address serves as both the title and the snippet of the single item.
		markerOverlay.addItem(new OverlayItem(targetPoint, address, address));
		mapView.getOverlays().add(markerOverlay);
		// Redraws the map so the newly added overlay appears.
		mapView.refresh();

		// 路线搜索
		dispatcher = new NavSearchDispatcher(this);
		handler = new NavSearchHandler(dispatcher);
		search = new MKSearch();
		search.init(ContextUtil.getInstance().mapManager, new NavigatSearchListener(this));

		// 定位
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new NavLocationListener(this));
		locationOption = new LocationClientOption();
		// Fixes come as bd09ll latitude and longitude, Baidu's own coordinate system, which is the
		// one the map uses.
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(5000);
		// With the cache disabled, the client must deliver a fresh fix instead of a stored one.
		locationOption.disableCache(true);
		locationClient.setLocOption(locationOption);
		locationClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;
		case R.id.nav_drive:
			// Mode numbers passed to the dispatcher: 1 drive, 2 bus, 3 walk.
			dispatcher.onModeSelected(1);
			break;
		case R.id.nav_bus:
			dispatcher.onModeSelected(2);
			break;
		case R.id.nav_walk:
			dispatcher.onModeSelected(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The map view resumes before the shared manager starts, and only if the manager still
		// exists.
		mapView.onResume();
		if (ContextUtil.getInstance().mapManager != null) {
			ContextUtil.getInstance().mapManager.start();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (ContextUtil.getInstance().mapManager != null) {
			ContextUtil.getInstance().mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stopping again covers the case where no fix ever arrived and onLocationReady never ran.
		locationClient.stop();
		mapView.destroy();
		if (ContextUtil.getInstance().mapManager != null) {
			ContextUtil.getInstance().mapManager.destroy();
			// Cleared so the next onCreate of any screen sees null and builds a fresh manager.
			ContextUtil.getInstance().mapManager = null;
		}
		super.onDestroy();
	}
}
