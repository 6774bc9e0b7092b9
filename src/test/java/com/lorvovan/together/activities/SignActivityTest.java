/*
 * Walks phone sign-up from the welcome screen through SignActivity's steps against the test
 * servers: request an SMS code, enter it, set and confirm a password, then give name, sex and
 * birthday through the date picker. A fixed location comes from a system property, and the happy
 * path checks the resulting current user, including the longitude converted to radians, and the
 * chat login. A second test checks that a wrong code keeps the screen on step 2 and that an
 * already registered number is refused and sent no code.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.activities.Accounts.click;
import static com.lorvovan.together.activities.Accounts.text;
import static org.junit.Assert.assertEquals;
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

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 3: sign up by phone through the welcome screen and SignActivity's four steps. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
	@Before
	public void setUp() throws Exception {
		// The location is given as "lat,lng" so the last step has a place without a real fix; the
		// 116.4 longitude is what the sign-up test asserts.
		Accounts.start();
		System.setProperty("together.location", "39.9,116.4");
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	/** Opens sign-up from the welcome screen and goes to the phone step. */
	private static SignActivity openPhoneStep() {
		// The welcome screen's sign button starts SignActivity, and that started intent is used to
		// build it so it receives whatever extras welcome set.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		click(welcome, R.id.sign_btn);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		SignActivity sign = Robolectric.buildActivity(SignActivity.class, next).setup().get();
		click(sign, R.id.btn_phone);
		return sign;
	}

	/** Asks for a code for the phone and waits until it is sent. */
	private static String requestCode(SignActivity sign, String phone) throws Exception {
		text(sign, R.id.et_phone, phone);
		click(sign, R.id.btn_get_code);
		// TestServers records the code sent to each phone, so polling until one exists waits for
		// the request to reach the server; the real code is then returned for typing.
		TestServers.waitFor(() -> TestServers.smsCode(phone) != null);
		return TestServers.smsCode(phone);
	}

	@Test
	public void signUpByPhoneLogsInAndOpensMain() throws Exception {
		String phone = Accounts.newPhone();
		SignActivity sign = openPhoneStep();
		text(sign, R.id.et_code, requestCode(sign, phone));
		click(sign, R.id.sign_next_button);
		// Code checking is asynchronous, so the step counter is polled until it reaches 3, the
		// password step.
		TestServers.waitFor(() -> sign.currentStep == 3);

		text(sign, R.id.et_password, "secret1");
		text(sign, R.id.confirm_pwd, "secret1");
		click(sign, R.id.sign_next_button);
		// Matching passwords move to step 4 without waiting.
		assertEquals(4, sign.currentStep);

		text(sign, R.id.sign_name, "Ann");
		click(sign, R.id.radiobtn_female);
		// Focusing the birthday field starts the date picker; its result is fed back by hand with
		// receiveResult below.
		sign.findViewById(R.id.sign_birthday).requestFocus();
		Intent pick = shadowOf(sign).getNextStartedActivity();
		// DatePicker months are zero-based, so updateDate(1990, 4, 6) becomes the stored birthday
		// 1990-05-06.
		DatepickerActivity picker = Robolectric.buildActivity(DatepickerActivity.class, pick).setup().get();
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1990, 4, 6);
		click(picker, R.id.dateTitleConfirm);
		shadowOf(sign).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// Next is pressed only once locationPending clears, so the account is created with the
		// fixed location.
		TestServers.waitFor(() -> !sign.locationPending);
		click(sign, R.id.sign_next_button);

		TestServers.waitFor(() -> sign.isFinishing());
		Intent main = shadowOf(sign).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(phone, ContextUtil.currentUser.getAccount());
		assertEquals("Ann", ContextUtil.currentUser.getName());
		assertEquals("1990-05-06", ContextUtil.currentUser.getBirthday());
		// Choosing the female button is expected to leave getSex() false.
		assertTrue(!ContextUtil.currentUser.getSex());
		// the app keeps places in radians
		assertEquals(Math.toRadians(116.4), ContextUtil.currentUser.getLongitude(), 1e-9);
		TestServers.waitFor(XmppManager::isLoggedIn);
	}

	@Test
	public void wrongCodeAndUsedNumberAreTold() throws Exception {
		String phone = Accounts.newPhone();
		SignActivity sign = openPhoneStep();
		String code = requestCode(sign, phone);
		// Types a code sure to differ from the one sent: if the server sent 000000 the test enters
		// 111111, otherwise 000000.
		text(sign, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		click(sign, R.id.sign_next_button);
		TestServers.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, sign.currentStep);

		String used = Accounts.newPhone();
		// Registering the number beforehand makes the next code request hit the already-registered
		// check; a null smsCode afterwards shows no code went out.
		Accounts.register(used, "secret1", "Bob");
		text(sign, R.id.et_phone, used);
		click(sign, R.id.btn_get_code);
		TestServers.waitFor(() -> "您好,此账号已注册过".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(TestServers.smsCode(used));
	}
}
