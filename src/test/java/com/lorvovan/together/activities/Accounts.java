package com.lorvovan.together.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.api.AvatarApi;
import com.lorvovan.together.api.db.ActiRecordDb;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.api.db.ClockDb;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.xmpp.XmppManager;

/** Users and screens for the tests, made with the calls and screens the app itself uses. */
final class Accounts {
	private static final Random random = new Random();

	private Accounts() {
	}

	/**
	 * Starts the servers and clears the static state a previous test may have left: the session,
	 * and the stores (and UserManager, which keeps one) that would keep that test's database.
	 */
	static void start() throws Exception {
		TestServers.start();
		MainActivity.visitMode = false;
		// Drops the previous user's chat connection, so the next login builds a new one.
		XmppManager.logout();
		// Each class must keep a static field named "instance". Renaming one makes
		// getDeclaredField throw NoSuchFieldException here.
		for (Class<?> store : new Class<?>[] { ChatRecordDao.class, NewMsgDao.class, UserDb.class, ClockDb.class,
				ActiRecordDb.class, UserManager.class }) {
			Field instance = store.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ContextUtil.messageCache.clear();
		ChatRecordDao.recentChats.clear();
	}

	static String newPhone() {
		// Always 11 digits: "1", then 3 to 9, then nine zero-padded digits. For example 4 and 42
		// give "17000000042".
		return "1" + (3 + random.nextInt(7)) + String.format("%09d", random.nextInt(1000000000));
	}

	/** Registers like SignLoginThread does for a phone number; returns the new user's id. */
	static int register(String phone, String pwd, String name) {
		// The password is encoded the same way as in login, so a later login with the plain
		// password matches.
		assertTrue(AvatarApi.postSucceeded("http://203.0.113.10/user/a_u.act",
				new String[] { "user.account", "user.password", "user.sex", "user.birthday", "user.name" },
				new String[] { phone, PasswordEncoder.encode(pwd), "true", "1990-01-01", name }));
		String json = AvatarApi.post("http://203.0.113.10/user/l_u_kw.act", new String[] { "keyWord" },
				new String[] { phone });
		// Takes the first user found for the phone. A random phone rarely matches anyone else.
		return JsonUtil.parseList(json, User.class).get(0).getId();
	}

	/** Logs in like LoginActivity does (HTTP session and chat) and returns the current user. */
	static User login(String phone, String pwd) {
		// login runs on the calling thread here. Only its handler is on the main looper.
		assertTrue(SessionManager.getInstance().login(new Handler(Looper.getMainLooper()), phone,
				PasswordEncoder.encode(pwd)));
		return ContextUtil.currentUser;
	}

	/** A new user with password secret1, registered and logged in. */
	static User newUser(String name) {
		String phone = newPhone();
		register(phone, "secret1", name);
		return login(phone, "secret1");
	}

	/** The ids of the users the logged-in user follows, by the list UserManager.syncFriends reads. */
	static List<Integer> follows() {
		List<Integer> ids = new ArrayList<Integer>();
		String json = UserManager.getInstance().api.getPagedList("http://203.0.113.10/user/s_l_f.act");
		// A null reply yields an empty list.
		if (json != null)
			for (User u : JsonUtil.parseList(json, User.class))
				ids.add(u.getId());
		return ids;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idles so that work posted by the click runs before the caller looks.
		idle();
	}

	static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Taps OK on the confirm dialog shown last. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
		idle();
	}

	/** The intent of the screen that the activity started last, which must be of the given type. */
	static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The message shows the intent that was started. If nothing was started, the intent is
		// null and this line throws NullPointerException instead.
		assertTrue(String.valueOf(intent), intent.getComponent().getClassName().equals(type.getName()));
		return intent;
	}

	/** The screen that the activity started last, created and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** MainActivity as a login opens it, with its "mine" tab shown. */
	static MainActivity openMine() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("isLogin", true)).setup().get();
		click(main, R.id.home_tab_mine);
		return main;
	}

	/** The screen behind an item of the "mine" tab. */
	static <T extends Activity> T openFromMine(int item, Class<T> type) {
		MainActivity main = openMine();
		click(main, item);
		return next(main, type);
	}
}
