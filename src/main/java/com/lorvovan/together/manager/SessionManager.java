/*
 * Holds the login session: it logs in over HTTP, stores the user and credentials in ContextUtil
 * and SharedPreferences, then starts XMPP login and schedules the activity alarm. Logout undoes
 * the stored login state. The restore methods refill ContextUtil from preferences after a restart,
 * and they must run before LoginThread or XmppLoginThread read those fields. Location uploads are
 * throttled by ContextUtil.lastSyncTime.
 */
package com.lorvovan.together.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.lorvovan.together.activities.LoginActivity;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.activities.WelcomeActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.api.AvatarApi;
import com.lorvovan.together.api.db.ClockDb;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.model.Clock;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.HttpUtils;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.StringUtil;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.xmpp.XmppManager;
import com.lorvovan.together.xmpp.xmppListener.NetworkChangeReceiver;

import java.util.List;

public final class SessionManager {
	
	private static SessionManager instance;
	/**
	 * LoginThread sends these codes after login returns, so a network login first delivers login's
	 * own code (-1, -2, -3 or 100) and then one of these.
	 */
	static int SUCCESS_WHAT = 1;
	static int FAILURE_WHAT = 0;
	private AvatarApi http = new AvatarApi();
	
	public synchronized static SessionManager getInstance() {
		if(instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}
	
	/**
	 * notice is used as the key of a boolean extra set to true. context must be an Activity
	 * because it is finished afterwards, and MainActivity.instance must not be null because it is
	 * the intent's source. Preferences are committed before the XMPP logout and before
	 * notifications are cleared.
	 */
	public static void logout(Context context, String notice) {
		Editor editor = ContextUtil.preferences.edit();
		editor.putBoolean("islogined", false);
		editor.putString("userpwd", "");
		editor.remove("showingActivs1");
		editor.remove("showingActivs3");
		editor.commit();
		XmppManager.logout();
		NotificationHelper.cancelAll();
		Intent intent = new Intent();
		intent.putExtra(notice, true);
		intent.setClass(MainActivity.instance, WelcomeActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	/**
	 * The password is restored even when no stored user JSON exists. If parsing fails, currentUser
	 * and currentUserId keep their earlier values.
	 */
	public static void restoreUser(SharedPreferences sp) {
		String user = sp.getString("userInfo_from_login", null);
		ContextUtil.currentUserPassword = sp.getString("userpwd", null);
		if(user != null) {
			try {
				ContextUtil.currentUser = JsonUtil.parseObject(user, User.class);
				ContextUtil.currentUserId = ContextUtil.currentUser.getId() + "";
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void uploadLocation(double longitude, double latitude) {
		// A longitude of exactly 0 skips the upload. Uploads are at most one per 300000 ms, which
		// is five minutes; for example, with the last sync at 12:00, a call at 12:04 is skipped
		// and a call at 12:05 goes through.
		if(longitude != 0 && !MainActivity.visitMode && (ContextUtil.lastSyncTime == 0 || System.currentTimeMillis() - ContextUtil.lastSyncTime >= 300000)) {
			boolean suc = UserService.getInstance().updateLocation(ContextUtil.currentUser.getId(), longitude, latitude);
			// lastSyncTime and the stored coordinates change only on success, so a failed upload
			// is retried on the next call instead of waiting five minutes.
			if(suc) {
				ContextUtil.lastSyncTime = System.currentTimeMillis();
				Editor editor = ContextUtil.preferences.edit();
				editor.putFloat("longitude", (float)longitude);
				editor.putFloat("latitude", (float)latitude);
				editor.commit();
			}
		}
	}
	
	/**
	 * Only tells whether the server accepted the stored credentials; unlike login, it does not
	 * update ContextUtil or preferences. Offline or in visit mode, it asks MainActivity to refresh
	 * and returns false. A stored "username" is required, since its length is read.
	 */
	public static boolean autoLogin() {
		boolean ret = false;
		if(NetworkChangeReceiver.isNetworkAvailable(ContextUtil.getInstance()) && !MainActivity.visitMode) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ContextUtil.getInstance());
			String id = preferences.getString("username", null);
			String pwd = preferences.getString("userpwd", null);
			String url;
			String[] names;
			String[] values = new String[] { id, pwd };
			String response;
			// Values shorter than 11 characters go as a user id and longer ones as an account. For
			// example, "10234" uses the id endpoint, and an 11-digit value uses the account
			// endpoint.
			if(id.length() < 11) {
				url = "http://203.0.113.10/user/login_i.act";
				names = new String[] { "user.id", "user.password" };
				response = HttpUtils.getInstance().postRequest(url, names, values);
			} else {
				url = "http://203.0.113.10/user/login.act";
				names = new String[] { "user.account", "user.password" };
				response = HttpUtils.getInstance().postRequest(url, names, values);
			}
			ret = StringUtil.isSuccess(response);
		} else {
			if(MainActivity.instance != null) {
				MainActivity.instance.requestRefresh();
			}
		}
		return ret;
	}
	
	public static void restoreUserId() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ContextUtil.getInstance());
		ContextUtil.currentUserId = preferences.getString("username", null);
	}
	
	/**
	 * The current user's coordinates are set before the request, even if it fails. Only the first
	 * page is asked for (offset 0, 20 items), and null comes back when there is no response.
	 */
	public List<Activ> getNearbyActivs(double longitude, double latitude) {
		ContextUtil.currentUser.setLongitude(longitude);
		ContextUtil.currentUser.setLatitude(latitude);
		String json = AvatarApi.post("http://203.0.113.10/act/l_a_nb_od_v.act", 
				new String[] { "user.longitude", "user.latitude", "offset", "pageSize" }, 
				new String[] { longitude + "", latitude + "", 0 + "", 20 + "" });
		if(json != null) {
			return JsonUtil.parseList(json, Activ.class);
		}
		return null;
	}
	
	public void loginAsync(boolean checkOnly, Handler handler) {
		Thread thread = new LoginThread(this, checkOnly, handler);
		thread.start();
	}
	
	/**
	 * The result is reported both as the return value and through handler codes: -1, -2 and -3 for
	 * the error responses tested below, and 100 after a successful login. When offline or in visit
	 * mode, nothing is sent to the handler; MainActivity refreshes if it exists, and LoginActivity
	 * is notified otherwise.
	 */
	public boolean login(Handler handler, String account, String password) {
		boolean success = false;
		if(NetworkChangeReceiver.isNetworkAvailable(ContextUtil.getInstance()) && !MainActivity.visitMode) {
			String response;
			// The same rule as autoLogin: fewer than 11 characters is sent as a user id, and
			// anything longer as an account.
			if(account.length() < 11) {
				response = UserService.getInstance().api.postRaw("http://203.0.113.10/user/login_i.act",
						new String[] { "user.id", "user.password" }, new String[] { account, password });
			} else {
				response = UserService.getInstance().api.postRaw("http://203.0.113.10/user/login.act",
						new String[] { "user.account", "user.password" }, new String[] { account, password });
			}
			if(response.equals("hce") || response.equals("timeout")
					|| response.equals("hue")) {
				handler.sendEmptyMessage(-1);
			} else if(response.equals("602")) {
				handler.sendEmptyMessage(-2);
			} else if(response.equals("600")) {
				handler.sendEmptyMessage(-3);
			} else {
				// A response that is none of the codes above is read as a user list. A null or
				// empty list is reported as -1, and false is returned.
				List<User> users = JsonUtil.parseList(response, User.class);
				if(users == null || users.isEmpty()) {
					handler.sendEmptyMessage(-1);
					return success;
				}
				User user = users.get(0);
				ContextUtil.currentUser = user;
				ContextUtil.currentUserId = user.getId() + "";
				ContextUtil.currentUserPassword = password;
				CommentCache.put("userInfo_from_login", user);
				Editor editor = ContextUtil.preferences.edit();
				editor.putBoolean("islogined", true);
				editor.putString("username", user.getId() + "");
				editor.putString("userpwd", password);
				if(user.getAccount() != null && !"".equals(user.getAccount())) {
					editor.putString("userNum", user.getAccount() + "");
				}
				// The commit must happen before startXmppLogin, because XmppLoginThread reads
				// "userpwd" back from ContextUtil.preferences and skips the XMPP login if it finds
				// none.
				editor.commit();
				success = true;
				startXmppLogin();
				if(ContextUtil.currentUserId != null) {
					// If a clock is stored, its alarm is scheduled again, three hours before its
					// start time.
					Clock clock = ClockDb.getInstance(ContextUtil.getInstance()).getCurrentClock();
					if(clock != null) {
						NotificationHelper.scheduleAlarm(clock.getStartTime());
					}
				}
				handler.sendEmptyMessage(100);
			}
		} else {
			if(MainActivity.instance != null) {
				MainActivity.instance.requestRefresh();
			} else {
				LoginActivity.sendUiMessage();
			}
		}
		return success;
	}
	
	public void startXmppLogin() {
		new XmppLoginThread(this).start();
	}

}
