/*
 * Runs the settings screen. onCreate reads the sound and vibration switches from the default
 * preferences, builds one preview notification, and wires every row. Both switches use their own
 * change listeners, and the update row uses ForceUpdateClickListener with updateListener. All
 * other rows come to onClick, which clears the image caches, opens a screen, or asks before
 * logging out. Analytics track the screen by hand as the page "设置": onResume starts the page and
 * onPause ends it.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateListener;

/**
 * 设置界面：提醒声音、震动开关，清除缓存，检查更新，修改密码，意见反馈，关于，官网，退出登录。
 * The two switches keep their state under "isMusic" and "isShake" in the default preferences,
 * the keys MainActivity reads at start.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private CheckBox musicBox;
	private CheckBox shakeBox;
	private TextView clearCacheButton;
	private TextView updateButton;
	private TextView updatePwdButton;
	private TextView feedbackButton;
	private TextView aboutButton;
	private TextView webButton;
	private TextView logoutButton;

	/**
	 * The switch states as read from the preferences in onCreate, defaulting to true.
	 */
	boolean isMusicOn;
	boolean isShakeOn;
	SharedPreferences prefs;
	/**
	 * One editor is created in onCreate and kept for the life of the screen.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * Preview notification fired by the switches when they are turned on.
	 */
	Notification notification;
	NotificationManager notificationManager;
	/**
	 * Built in onCreate on this activity and kept for the update check.
	 */
	UmengUpdateListener updateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// Debug mode makes the analytics library log what it records.
		MobclickAgent.setDebugMode(true);
		// Automatic per-activity timing is turned off because onResume and onPause record the page
		// "设置" by hand.
		MobclickAgent.openActivityDurationTrack(false);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// Both default to on, as in MainActivity.
		isMusicOn = prefs.getBoolean("isMusic", true);
		isShakeOn = prefs.getBoolean("isShake", true);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Built once and reused. FLAG_AUTO_CANCEL removes it from the status bar when it is
		// tapped.
		notification = new Notification();
		notification.icon = R.drawable.alarmlogo;
		notification.tickerText = "提醒效果";
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		updateListener = new UpdateResultListener(this);

		backButton = (ImageView) findViewById(R.id.setting_back);
		backButton.setOnClickListener(this);

		// The saved state is set before the listeners, so opening the screen fires no preview.
		musicBox = (CheckBox) findViewById(R.id.setting_music);
		musicBox.setChecked(isMusicOn);
		musicBox.setOnCheckedChangeListener(new MusicToggleListener(this));
		shakeBox = (CheckBox) findViewById(R.id.setting_shake);
		shakeBox.setChecked(isShakeOn);
		shakeBox.setOnCheckedChangeListener(new ShakeToggleListener(this));

		clearCacheButton = (TextView) findViewById(R.id.setting_clear_cache);
		clearCacheButton.setOnClickListener(this);
		updateButton = (TextView) findViewById(R.id.setting_update);
		// The update row has its own listener, so onClick never sees it.
		updateButton.setOnClickListener(new ForceUpdateClickListener(this));
		updatePwdButton = (TextView) findViewById(R.id.setting_update_pwd);
		updatePwdButton.setOnClickListener(this);
		feedbackButton = (TextView) findViewById(R.id.setting_feedback);
		feedbackButton.setOnClickListener(this);
		aboutButton = (TextView) findViewById(R.id.setting_about);
		aboutButton.setOnClickListener(this);
		webButton = (TextView) findViewById(R.id.setting_web);
		webButton.setOnClickListener(this);
		logoutButton = (TextView) findViewById(R.id.setting_logout);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A single variable reused by every case that opens a screen.
		Intent intent;
		switch (v.getId()) {
		case R.id.setting_back:
			finish();
			break;
		case R.id.setting_clear_cache:
			// 清除图片的内存和磁盘缓存
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			// The toast is shown with the application context, not the activity.
			ToastUtil.show(getApplicationContext(), "缓存已清除", Toast.LENGTH_SHORT);
			break;
		case R.id.setting_update_pwd:
			intent = new Intent();
			intent.setClass(this, UpdatePWD.class);
			startActivity(intent);
			break;
		case R.id.setting_feedback:
			intent = new Intent();
			intent.setClass(this, AddFeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_about:
			intent = new Intent();
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_web:
			// The official site that the share texts point to.
			intent = new Intent();
			intent.putExtra("url", "http://app.example/index2.html");
			intent.putExtra("title", "官网");
			intent.setClass(this, WebActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_logout:
			// Only shows the confirmation; anything done on confirm is left to LogoutCallback.
			new ConfirmDialog(this, "确定退出登录？", new LogoutCallback(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start and the session resume are paired with the end and pause in onPause.
		MobclickAgent.onPageStart("设置");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page started in onResume, so the page's time is counted only while the screen
		// is visible.
		MobclickAgent.onPageEnd("设置");
		MobclickAgent.onPause(this);
	}
}
