/*
 * Drives the settings screen for a newly created, signed-in user. It checks that the music and
 * shake check boxes keep their state in a fresh activity instance and in ContextUtil's flags. It
 * checks that logging out clears the session and stored credentials, that feedback is refused when
 * empty and sent otherwise, and that About and the web page open with the expected content. Each
 * test reaches settings through the "mine" page, and the chat session is logged out after every
 * test so the next one starts clean.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.activities.Accounts.click;
import static com.lorvovan.together.activities.Accounts.confirm;
import static com.lorvovan.together.activities.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 14: the settings screen: switches, log out, feedback, About and the web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * Every test here needs a signed-in account, so each run starts the fixtures and creates a new
	 * user named Jo.
	 */
	@Before
	public void setUp() throws Exception {
		Accounts.start();
		Accounts.newUser("Jo");
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	/**
	 * Opens settings by tapping the settings entry on the "mine" page, so the real navigation path
	 * is used rather than building the activity directly.
	 */
	private static SettingActivity openSettings() {
		return Accounts.openFromMine(R.id.mine_setting, SettingActivity.class);
	}

	@Test
	public void musicAndShakeSwitchesPersist() throws Exception {
		SettingActivity settings = openSettings();
		// Music starts checked, so the single click below turns it off; shake is not checked
		// first, but after one click it must read unchecked.
		assertTrue(((CheckBox) settings.findViewById(R.id.setting_music)).isChecked());
		click(settings, R.id.setting_music);
		click(settings, R.id.setting_shake);

		// A second, freshly built instance can show both boxes unchecked only if the choices were
		// stored outside the first activity.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.setting_music)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.setting_shake)).isChecked());
		// The global flags are asserted only after the mine page has been opened again.
		Accounts.openMine();
		assertFalse(ContextUtil.musicEnabled);
		assertFalse(ContextUtil.shakeEnabled);
	}

	@Test
	public void logOutReturnsToWelcomeAndEndsTheSession() throws Exception {
		SettingActivity settings = openSettings();
		// Waits for the chat login first, so the later check proves that logout ended a live
		// session rather than one that never began.
		TestServers.waitFor(XmppManager::isLoggedIn);
		click(settings, R.id.setting_logout);
		confirm();
		Accounts.started(settings, WelcomeActivity.class);
		assertTrue(settings.isFinishing());
		// MainActivity may already be gone, so either a null instance or one that is finishing
		// passes.
		assertTrue(MainActivity.instance == null || MainActivity.instance.isFinishing());
		assertNull(ContextUtil.currentUser);
		assertFalse(XmppManager.isLoggedIn());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		// The default of true makes this fail if the key was removed instead of set to false; the
		// password's null default means only an explicit empty string passes.
		assertFalse(prefs.getBoolean("islogined", true));
		assertEquals("", prefs.getString("userpwd", null));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		SettingActivity settings = openSettings();
		click(settings, R.id.setting_feedback);
		AddFeedBackActivity feedback = Accounts.next(settings, AddFeedBackActivity.class);
		click(feedback, R.id.feedback_submit);
		// An empty box only raises the empty-content toast, and the screen is still used for the
		// real send below.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		text(feedback, R.id.feedback_input, "more themes please");
		click(feedback, R.id.feedback_submit);
		// Sending is asynchronous: the hint view turns visible first and the screen finishes
		// later, so both are polled rather than asserted at once.
		TestServers.waitFor(() -> feedback.hintView.getVisibility() == View.VISIBLE);
		TestServers.waitFor(feedback::isFinishing);
	}

	@Test
	public void aboutAndWebPageOpen() throws Exception {
		SettingActivity settings = openSettings();
		click(settings, R.id.setting_about);
		AboutActivity about = Accounts.next(settings, AboutActivity.class);
		assertEquals("V 2.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());

		click(settings, R.id.setting_web);
		WebActivity web = Accounts.next(settings, WebActivity.class);
		assertEquals("官网", ((TextView) web.findViewById(R.id.title)).getText().toString());
		assertEquals("http://app.example/index2.html",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(web.isFinishing()); // a volume key leaves the page open
	}
}
