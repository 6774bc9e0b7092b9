/*
 * Changes the password from settings through UpdatePWD and checks both outcomes. After a
 * successful change the old password no longer logs in, the new one does, and the main screen
 * stays open. A mismatched, too simple or wrong old password each gets its own toast and the
 * screen stays.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.activities.Accounts.click;
import static com.lorvovan.together.activities.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Handler;
import android.os.Looper;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 13: change my password from the settings (UpdatePWD); the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePWDTest {
	@Before
	public void setUp() throws Exception {
		Accounts.start();
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	/**
	 * Fills the old, new and confirm fields, then presses submit.
	 */
	private static void submit(UpdatePWD screen, String old, String pwd, String again) {
		text(screen, R.id.old_pwd, old);
		text(screen, R.id.new_pwd, pwd);
		text(screen, R.id.confirm_pwd, again);
		click(screen, R.id.submit_changepassword);
	}

	/**
	 * Tries a direct login through SessionManager with the password encoded by PasswordEncoder,
	 * returning whether it succeeded; the handler it takes runs on the main looper.
	 */
	private static boolean logsIn(String phone, String pwd) {
		return SessionManager.getInstance().login(new Handler(Looper.getMainLooper()), phone,
				PasswordEncoder.encode(pwd));
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		String phone = Accounts.newUser("Hal").getAccount();
		SettingActivity settings = Accounts.openFromMine(R.id.mine_setting, SettingActivity.class);
		click(settings, R.id.setting_update_pwd);
		UpdatePWD screen = Accounts.next(settings, UpdatePWD.class);
		submit(screen, "secret1", "newpass2", "newpass2");
		TestServers.waitFor(screen::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// Waits half a second and idles so delayed work after the success has run before checking
		// that MainActivity is still open.
		Thread.sleep(500);
		Accounts.idle();
		assertFalse(MainActivity.instance.isFinishing()); // the session goes on

		assertFalse(logsIn(phone, "secret1"));
		// The chat session is ended before logging in with the new password, then the chat login
		// is awaited.
		XmppManager.logout();
		Accounts.login(phone, "newpass2");
		TestServers.waitFor(XmppManager::isLoggedIn);
	}

	@Test
	public void wrongOldMismatchedOrSimplePasswordIsTold() throws Exception {
		String phone = Accounts.newUser("Ida").getAccount();
		SettingActivity settings = Accounts.openFromMine(R.id.mine_setting, SettingActivity.class);
		click(settings, R.id.setting_update_pwd);
		UpdatePWD screen = Accounts.next(settings, UpdatePWD.class);
		submit(screen, "secret1", "newpass2", "newpass3");
		assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());
		// Mismatch and simplicity toasts are asserted at once, while the wrong old password's
		// toast comes back from the server and is polled.
		submit(screen, "secret1", "123456", "123456");
		assertEquals("密码过于简单", ShadowToast.getTextOfLatestToast());
		submit(screen, "wrong99", "newpass2", "newpass2");
		TestServers.waitFor(() -> "修改密码失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		// After the failed attempt, the old password is expected to work in a fresh login.
		Accounts.login(phone, "secret1");
	}
}
