package com.lorvovan.together.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.baidu.mapapi.BMapManager;
import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.model.User;

/**
 * 应用对象，保存全局状态：当前用户、偏好设置、聊天消息缓存、提醒开关等
 */
public class ContextUtil extends Application {

	private static ContextUtil instance;

	/** 当前登录用户 */
	public static User currentUser;
	/** 当前用户 id（字符串） */
	public static String currentUserId;
	/** 当前用户的登录密码（已加密，即偏好里的 "userpwd"），聊天服务器登录用 */
	public static String currentUserPassword;
	/** 默认偏好设置 */
	public static SharedPreferences preferences;
	/** 聊天消息缓存，键为好友 id */
	public static Map<String, List<ChatMessage>> messageCache = new HashMap<String, List<ChatMessage>>();
	/** 上次上传位置的时间（毫秒），0 为还没有上传过 */
	public static long lastSyncTime = 0;
	/** 上次保存的位置 */
	public static Location location;

	/** 新消息通知，在聊天界面时关闭 */
	public static boolean notificationsEnabled = true;
	/** 通知振动，设置里 "isShake" 开关 */
	public static boolean vibrateEnabled = true;
	/** 通知声音，设置里 "isMusic" 开关 */
	public static boolean soundEnabled = true;
	public static boolean shakeEnabled = true;
	public static boolean musicEnabled = true;

	/** 百度地图管理器，由地图界面创建和销毁 */
	public BMapManager mapManager;

	public static ContextUtil getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The settings screen saves its two switches as "isMusic" and "isShake"; the first one
		// sets soundEnabled and the second vibrateEnabled (MusicToggleListener, ShakeToggleListener).
		musicEnabled = preferences.getBoolean("isMusic", true);
		shakeEnabled = preferences.getBoolean("isShake", true);
		soundEnabled = musicEnabled;
		vibrateEnabled = shakeEnabled;
		location = new Location("preferences");
		location.setLongitude(preferences.getFloat("longitude", 0));
		location.setLatitude(preferences.getFloat("latitude", 0));
		ImageLoaderHelper.init(this);
	}
}
