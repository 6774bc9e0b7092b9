/*
 * Static helpers for map distance, phone and password checks, storage paths and a login prompt,
 * plus a lazily created singleton used for formatDistance. getInstance, init and prepare create
 * the one instance on their first call and reuse it afterwards; reset replaces it.
 */
package com.lorvovan.together.utils;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

/**
 * 常用判断：两点间距离，手机号和密码规则，存储卡，游客模式的登录提示，图片文件名
 */
public final class DistanceCalculator {

	private static DistanceCalculator instance;

	/** 地球半径（米） */
	private static final double EARTH_RADIUS = 6378137.0;

	private DistanceCalculator() {
	}

	public static synchronized DistanceCalculator getInstance() {
		if (instance == null) {
			instance = new DistanceCalculator();
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}

	public static void prepare() {
		getInstance();
	}

	public static synchronized void reset() {
		instance = new DistanceCalculator();
	}

	/**
	 * 两点间的距离（米），经纬度以弧度给出，同应用保存的位置
	 */
	private static double distance(double radLat1, double radLng1, double radLat2, double radLng2) {
		double a = radLat1 - radLat2;
		double b = radLng1 - radLng2;
		// Haversine formula: s is the central angle in radians, and multiplying it by the earth
		// radius gives metres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * 两点间距离的文字，如 "800m"，"2.5km"；有一点没有位置（经纬度都为 0）时为 null
	 */
	public final String formatDistance(double lat1, double lng1, double lat2, double lng2) {
		// A point at exactly 0,0 counts as having no location, so a single such point gives null.
		if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) {
			return null;
		}
		double meters = distance(lat1, lng1, lat2, lng2);
		// Below 1000 m the metres are truncated, so 999.7 gives "999m". Above that, the value is
		// rounded to tenths of a kilometre: 2549 m → round(25.49) = 25 → "2.5km".
		if (meters < 1000) {
			return (int) meters + "m";
		}
		return Math.round(meters / 100) / 10.0 + "km";
	}

	public final String getDistance(double lat1, double lng1, double lat2, double lng2) {
		return formatDistance(lat1, lng1, lat2, lng2);
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isPhoneNumber(String text) {
		// The number must start with 1, have a second digit from 3 to 9, then nine more digits, 11
		// in all. A number starting "12" fails.
		return text != null && text.matches("1[3-9]\\d{9}");
	}

	/** 密码全是数字 */
	public static boolean isDigitsOnly(String password) {
		// An empty string fails, because \d+ needs at least one digit.
		return password.matches("\\d+");
	}

	/** 密码全是字母 */
	public static boolean isLettersOnly(String password) {
		return password.matches("[a-zA-Z]+");
	}

	/**
	 * 密码是同一个字符重复，或逐个递增、递减的连续字符，如 "aaaaaa"，"123456"，"fedcba"
	 */
	public static boolean isSequential(String password) {
		// Strings shorter than 2 characters count as sequential.
		if (password.length() < 2) {
			return true;
		}
		// The first pair sets the step: 0 means repeats, 1 rising, -1 falling. "135" has step 2
		// and fails at once, while "123456" keeps step 1 to the end.
		int step = password.charAt(1) - password.charAt(0);
		if (step < -1 || step > 1) {
			return false;
		}
		for (int i = 2; i < password.length(); i++) {
			if (password.charAt(i) - password.charAt(i - 1) != step) {
				return false;
			}
		}
		return true;
	}

	/** 找回密码时的规则，同修改密码：全数字 */
	public static boolean isWeakPassword(String password) {
		return isDigitsOnly(password);
	}

	/** 全字母 */
	public static boolean isCommonPassword(String password) {
		return isLettersOnly(password);
	}

	/** 重复或连续的字符 */
	public static boolean isSimplePassword(String password) {
		return isSequential(password);
	}

	/**
	 * 存储卡是否可用
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 没有存储卡时放文件的目录：应用的内部文件目录
	 */
	public static String getStorageRoot(Context context) {
		// Ends with a separator, so a file name can be appended directly.
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}

	/**
	 * 图片地址对应的本地文件名：地址的最后一段
	 */
	public static String toFileName(String url) {
		return FileUtils.getFileName(url);
	}

	/**
	 * 游客模式下要登录才能用的功能：提示登录
	 */
	public static void promptLogin(Activity activity) {
		// The negative button has a null listener, so it just closes the dialog.
		new AlertDialog.Builder(activity).setMessage("登录后才能使用，现在登录吗？")
				.setPositiveButton("登录", new LoginPromptListener(activity))
				.setNegativeButton("取消", null).show();
	}

	public static void showLoginPrompt(Activity activity) {
		promptLogin(activity);
	}

	public static void handleVisitorClick(Activity activity) {
		promptLogin(activity);
	}
}
