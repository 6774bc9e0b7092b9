/*
 * Checks the splash screen and where it leads. setUp resets the static login state (chat logout,
 * no current user, visit mode off), so each test starts logged out. afterSplash polls until the
 * splash records its next start and checks that the splash has finished. With the relogin flag, a
 * dialog about a login elsewhere shows and the welcome screen follows. With a stored login, the
 * main screen opens for that user and closes again once the same account logs in on another
 * connection.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 1: the splash, then the welcome screen or, for a stored login, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
	@Before
	public void setUp() throws Exception {
		TestServers.start();
		XmppManager.logout();
		ContextUtil.currentUser = null;
		MainActivity.visitMode = false;
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	/** Waits out the splash and returns the screen it opened. */
	static Intent afterSplash(Activity first) throws Exception {
		final Intent[] next = new Intent[1];
		// The array lets the lambda keep the intent it finds; waitFor keeps polling until the
		// splash delay has passed and a start is recorded.
		waitFor(() -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
		assertTrue(first.isFinishing());
		return next[0];
	}

	@Test
	public void notLoggedInOpensWelcomeAndReloginIsTold() throws Exception {
		Activity first = Robolectric.buildActivity(FirstActivity.class,
				new Intent().putExtra("isRelogin", true)).setup().get();
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message))
				.getText().toString().contains("别处登录"));
		Intent next = afterSplash(first);
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void storedLoginOpensMainWithTheStoredUserUntilALoginElsewhere() throws Exception {
		ActsUsers.signUp("Stored");
		int id = ContextUtil.currentUser.getId();
		XmppManager.logout();
		ContextUtil.currentUser = null;
		// Drains the starts that signUp left queued, so the next start read is the splash's own.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		Intent next = afterSplash(Robolectric.buildActivity(FirstActivity.class).setup().get());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The "name" extra carries the user's id as a string.
		assertEquals(String.valueOf(id), next.getStringExtra("name"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(id, ContextUtil.currentUser.getId());
		waitFor(() -> XmppManager.isLoggedIn());

		// This connection is built from ServerConfig and logs in with the same id and stored
		// password, which the app must treat as a login elsewhere.
		XMPPConnection elsewhere = new XMPPConnection(
				new ConnectionConfiguration(ServerConfig.chatHost, ServerConfig.chatPort, ServerConfig.chatDomain));
		elsewhere.connect();
		elsewhere.login("" + id, ContextUtil.preferences.getString("userpwd", null));
		waitFor(main::isFinishing);
		Accounts.next(main, WelcomeActivity.class);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message))
				.getText().toString().contains("别处登录"));
		elsewhere.disconnect();
	}
}
