/*
 * Covers logging in from the welcome screen and resetting a forgotten password. setUp registers a
 * fresh phone with "secret1" for each test. openLogin reaches the login screen by replaying the
 * intent that the welcome button started. logIn returns on either outcome. The tests cover a
 * successful login and the helper's single welcome message, a wrong password, an unreachable
 * server and empty fields. They also cover a reset by SMS code, unknown numbers and wrong codes,
 * and HttpUtils logging in again after a lost session.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.activities.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.content.Intent;
import android.view.View;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.HttpUtils;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 4: log in from the welcome screen, its error paths, and a forgotten password reset by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private String phone;

	@Before
	public void setUp() throws Exception {
		Accounts.start();
		phone = Accounts.newPhone();
		Accounts.register(phone, "secret1", "Cat");
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	private static LoginActivity openLogin() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.login_btn).performClick();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
	}

	/** Fills account and password, taps log in and waits until the login ended one way or the other. */
	private static void logIn(LoginActivity login, String account, String pwd) throws Exception {
		text(login, R.id.et_phone, account);
		text(login, R.id.et_password, pwd);
		login.findViewById(R.id.btn_confirm).performClick();
		// Success finishes the screen, while a failure shows the login button again, so this wait
		// ends on both outcomes.
		TestServers.waitFor(() -> login.isFinishing() || login.loginView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void logInOpensMainWithChat() throws Exception {
		LoginActivity login = openLogin();
		logIn(login, phone, "secret1");
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		TestServers.waitFor(XmppManager::isLoggedIn);
		assertEquals(phone, ContextUtil.currentUser.getAccount());

		XmppManager.logout();
		logIn(openLogin(), phone, "secret1"); // the helper's welcome message is added once
		// The helper conversation is keyed -10; after two logins to the same account it holds one
		// message, not two.
		ChatRecordDao.getInstance(login).loadMessages(-10);
		assertEquals(1, ContextUtil.messageCache.get("-10").size());
	}

	@Test
	public void wrongPasswordAndEmptyFieldsAreTold() throws Exception {
		LoginActivity login = openLogin();
		logIn(login, phone, "wrong12");
		assertFalse(login.isFinishing());
		assertEquals("登陆失败，账号或者密码错误", ShadowToast.getTextOfLatestToast());
		// Port 1 on the loopback address takes no connections; TestServers.start is called again
		// right after the failed attempt.
		ServerConfig.serverUrl = "http://127.0.0.1:1"; // the server cannot be reached
		logIn(login, phone, "secret1");
		TestServers.start();
		assertEquals("连接超时，请重试", ShadowToast.getTextOfLatestToast());

		// With the account empty, tapping log in only moves focus to the account box; with the
		// password empty, focus goes to the password box and the button stays shown.
		text(login, R.id.et_phone, "");
		login.loginView.performClick();
		assertTrue(login.accountEdit.hasFocus());
		text(login, R.id.et_phone, phone);
		text(login, R.id.et_password, "");
		login.loginView.performClick();
		assertTrue(login.passwordEdit.hasFocus());
		assertEquals(View.VISIBLE, login.loginView.getVisibility());
	}

	/** Opens "forgot password" from the login screen and asks for a code for the phone. */
	private static GetPWDBackActivity openReset(LoginActivity login, String phone) throws Exception {
		login.findViewById(R.id.tv_forget).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		GetPWDBackActivity reset = Robolectric.buildActivity(GetPWDBackActivity.class, next).setup().get();
		text(reset, R.id.et_mobile, phone);
		reset.findViewById(R.id.btn_get_code).performClick();
		return reset;
	}

	private static void submit(GetPWDBackActivity reset, String code, String pwd) {
		text(reset, R.id.et_code, code);
		text(reset, R.id.et_new_password, pwd);
		text(reset, R.id.et_new_password_again, pwd);
		reset.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void forgottenPasswordIsResetBySmsCode() throws Exception {
		LoginActivity login = openLogin();
		// a code sent to this number a day and an hour ago does not hold back a new one
		PreferenceManager.getDefaultSharedPreferences(login).edit().putBoolean("isSuccess", true).putString("num", phone)
				.putString("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date(System.currentTimeMillis() - 25 * 3600000L))).commit();
		GetPWDBackActivity reset = openReset(login, phone);
		// TestServers.smsCode gives the code the server sent to that phone, or null until one is
		// sent.
		TestServers.waitFor(() -> TestServers.smsCode(phone) != null);
		submit(reset, TestServers.smsCode(phone), "newpass2");
		TestServers.waitFor(reset::isFinishing);
		// the server now takes the new password
		assertNotNull(JsonUtil.parseList(HttpUtils.getInstance().postRequest("http://203.0.113.10/user/login.act",
				new String[] { "user.account", "user.password" }, new String[] { phone, PasswordEncoder.encode("newpass2") }),
				User.class));

		// "forgot password" of the change-password screen still sends a code after that reset
		String used = TestServers.smsCode(phone);
		// This screen is built without an intent; a code different from the used one proves that a
		// new code went out.
		GetPWDBackActivity again = Robolectric.buildActivity(GetPWDBackActivity.class).setup().get();
		text(again, R.id.et_mobile, phone);
		again.findViewById(R.id.btn_get_code).performClick();
		TestServers.waitFor(() -> !used.equals(TestServers.smsCode(phone)));
	}

	@Test
	public void resetWithUnknownNumberOrWrongCodeIsTold() throws Exception {
		LoginActivity login = openLogin();
		// A newly generated phone has no account.
		openReset(login, Accounts.newPhone());
		TestServers.waitFor(() -> "此账号没有注册过！".equals(ShadowToast.getTextOfLatestToast()));

		GetPWDBackActivity reset = openReset(login, phone);
		TestServers.waitFor(() -> TestServers.smsCode(phone) != null);
		// The "x" prefix turns the real code into a wrong one.
		submit(reset, "x" + TestServers.smsCode(phone), "newpass2");
		TestServers.waitFor(() -> "修改密码失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reset.isFinishing());
	}

	/** A call that needs a login, after the session is lost: HttpUtils logs in again with the stored account, or tells 601. */
	@Test
	public void lostSessionLogsInAgainOrIsTold() throws Exception {
		Accounts.login(phone, "secret1");
		// HttpUtils keeps its client in a static field; clearing its cookie store drops the server
		// session.
		java.lang.reflect.Field client = HttpUtils.class.getDeclaredField("httpClient");
		client.setAccessible(true);
		CookieStore cookies = ((DefaultHttpClient) client.get(null)).getCookieStore();
		String url = "http://203.0.113.10/user/s_l_f.act";
		String[] keys = { "offset", "pageSize" }, values = { "0", "10" };
		// Three rounds show the automatic login repeats each time, not just once.
		for (int i = 0; i < 3; i++) { // each time the session is lost
			cookies.clear();
			assertNotNull(JsonUtil.parseList(HttpUtils.getInstance().postRequest(url, keys, values), User.class));
		}

		cookies.clear();
		// With a wrong stored password the automatic login fails, and postRequest returns the text
		// "601" instead of data.
		PreferenceManager.getDefaultSharedPreferences(ContextUtil.getInstance()).edit().putString("userpwd", "wrong").commit();
		assertEquals("601", HttpUtils.getInstance().postRequest(url, keys, values));
	}
}
