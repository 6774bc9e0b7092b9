/*
 * Checks the welcome screen: five pager pages, the page indicators, and the button bar that
 * appears once the last page is reached, then the log-in, sign-up and visit buttons. Visiting
 * opens MainActivity in visit mode, where only the activities and square tabs switch; the other
 * tabs keep the current tab and show a prompt whose positive button leads to login. The servers
 * start and the current user is cleared before each test, and the static visitMode flag is reset
 * afterwards so it does not carry into later tests.
 */
package com.lorvovan.together.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.config.ContextUtil;

/** Job 2: the welcome pages, and its buttons to log in, sign up and visit. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Before
	public void setUp() throws Exception {
		TestServers.start();
		ContextUtil.currentUser = null;
	}

	@After
	public void tearDown() {
		MainActivity.visitMode = false;
	}

	/**
	 * Clicks the view with the given id and returns the intent it started, or null if none.
	 */
	private static Intent click(WelcomeActivity welcome, int id) {
		welcome.findViewById(id).performClick();
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void fivePagesWithIndicatorsAndButtonsToLoginAndSign() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.page_viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		// On the first page the first indicator is disabled and the fifth enabled, so the disabled
		// one marks the current page; the button bar stays hidden.
		assertFalse(welcome.findViewById(R.id.page_indicator_view1).isEnabled());
		assertTrue(welcome.findViewById(R.id.page_indicator_view5).isEnabled());
		assertEquals(View.GONE, welcome.findViewById(R.id.layout_page_button).getVisibility());
		// After this call the marker moves to indicator 5, indicator 1 is re-enabled and the
		// buttons show.
		welcome.onPageScrolled(4, 0, 0); // the pager's swipe report for the last page
		assertFalse(welcome.findViewById(R.id.page_indicator_view5).isEnabled());
		assertTrue(welcome.findViewById(R.id.page_indicator_view1).isEnabled());
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.layout_page_button).getVisibility());

		Intent login = click(welcome, R.id.login_btn);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		assertNotNull(loginScreen.findViewById(R.id.et_phone));
		assertNotNull(loginScreen.findViewById(R.id.btn_confirm));
		// Opening login leaves welcome running, whereas sign-up below finishes it.
		assertFalse(welcome.isFinishing());

		Intent sign = click(welcome, R.id.sign_btn);
		assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		SignActivity signScreen = Robolectric.buildActivity(SignActivity.class, sign).setup().get();
		assertEquals(View.VISIBLE, signScreen.findViewById(R.id.btn_phone).getVisibility());
	}

	@Test
	public void visitOpensMainWhereOnlyActsAndSquareAnswer() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent visit = click(welcome, R.id.visit_btn);
		assertEquals(MainActivity.class.getName(), visit.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, visit).setup().get();
		// Building MainActivity from the visit intent leaves the static visitMode flag set.
		assertTrue(MainActivity.visitMode);
		main.findViewById(R.id.home_tab_square).performClick();
		assertEquals(2, main.currentTab);
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_square_container).getVisibility());
		main.findViewById(R.id.home_tab_act).performClick();
		assertEquals(1, main.currentTab);

		// Each blocked tab leaves currentTab at 1, the activities tab chosen just before, and
		// shows a prompt that is dismissed before the next one.
		for (int tab : new int[] { R.id.home_tab_near, R.id.home_tab_msgs, R.id.home_tab_mine }) {
			main.findViewById(tab).performClick();
			assertEquals(1, main.currentTab);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(prompt.isShowing());
			prompt.dismiss();
		}
		main.findViewById(R.id.home_tab_mine).performClick();
		// The prompt's positive button is pressed and the main looper idled so the posted work
		// runs, after which LoginActivity has been started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
