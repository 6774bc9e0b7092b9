/*
 * Builds users and activities for the screen tests by driving the app's own screens. signUp walks
 * SignActivity with the code read from the test servers and opens MainActivity; logIn switches the
 * session back to an earlier phone. fillActivity and createActivity walk AddActActivity's four
 * steps, using pickTime for the dates and pickedPicture for the photo, and openMine reaches a
 * created activity through MyActList and MyActivity and returns the detail intent. Every user gets
 * the PWD password, so logIn needs only the phone.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.TestServers.smsCode;
import static com.lorvovan.together.TestServers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.baidu.mapapi.map.MapView;
import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.xmpp.XmppManager;

/** Test setup for the activity tests: users signed up through SignActivity, logged in through SessionManager. */
public final class ActsUsers {
	/**
	 * Set at sign-up and reused by logIn, so any phone returned by signUp can log in again.
	 */
	static final String PWD = "secret12";
	/**
	 * Only used to vary picture file names.
	 */
	private static final Random RANDOM = new Random();

	private ActsUsers() {
	}

	/** Starts the servers and a location fix, signs a new user up through SignActivity's steps into MainActivity; returns the phone. */
	public static String signUp(String name) throws Exception {
		return signUp(name, "23.0559,113.3985");
	}

	/** As signUp(name), at the given place ("lat,lng"). */
	public static String signUp(String name, String location) throws Exception {
		TestServers.start();
		System.setProperty("together.location", location);
		// Drops visit mode and any chat session left by an earlier user before the new one signs
		// up.
		MainActivity.visitMode = false;
		XmppManager.logout();
		String phone = Accounts.newPhone();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
		// Chooses the phone route and requests a code; the wait then reads that code from the test
		// servers and types it in.
		sign.findViewById(R.id.btn_phone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) sign.findViewById(R.id.et_phone)).setText(phone);
		sign.findViewById(R.id.btn_get_code).performClick();
		waitFor(() -> smsCode(phone) != null);
		((EditText) sign.findViewById(R.id.et_code)).setText(smsCode(phone));
		sign.findViewById(R.id.sign_next_button).performClick();
		// Step 3 is the password step, reached only after the code check returns.
		waitFor(() -> sign.currentStep == 3);
		((EditText) sign.findViewById(R.id.et_password)).setText(PWD);
		((EditText) sign.findViewById(R.id.confirm_pwd)).setText(PWD);
		sign.findViewById(R.id.sign_next_button).performClick();
		// Idling runs the step change before the name field is filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) sign.findViewById(R.id.sign_name)).setText(name);
		sign.findViewById(R.id.sign_next_button).performClick();
		// The last step finishes SignActivity and starts MainActivity, which is built from that
		// intent so the main list exists for later steps.
		waitFor(() -> sign.isFinishing());
		Robolectric.buildActivity(MainActivity.class, shadowOf(sign).getNextStartedActivity()).setup();
		return phone;
	}

	/** Logs the user in again as LoginActivity does (SessionManager.login). */
	public static void logIn(String phone) throws Exception {
		XmppManager.logout();
		// An array so the handler can write it; each message overwrites the flag, so it is true
		// only while 100 was the latest what received.
		final boolean[] done = new boolean[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				done[0] = msg.what == 100;
			}
		};
		// Login runs off the main thread and reports through the handler; the wait also needs the
		// current user to be this phone, so a stale flag or user cannot pass.
		new Thread(() -> SessionManager.getInstance().login(handler, phone, PasswordEncoder.encode(PWD))).start();
		waitFor(() -> done[0] && ContextUtil.currentUser.getAccount().equals(phone));
	}

	/** Picks a time in DatepickerActivity, the given number of days ahead, and hands it back; returns the picker. */
	static DatepickerActivity pickTime(ActivityController<? extends Activity> host, int viewId, int daysAhead) {
		// Focusing the field starts DatepickerActivity for a result; peek reads that intent
		// without taking it off the queue.
		host.get().findViewById(viewId).requestFocus();
		Intent asked = shadowOf(host.get()).peekNextStartedActivityForResult().intent;
		DatepickerActivity picker = Robolectric.buildActivity(DatepickerActivity.class, asked).setup().get();
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.add(java.util.Calendar.DAY_OF_MONTH, daysAhead);
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(1), day.get(2), day.get(5));
		picker.findViewById(R.id.dateTitleConfirm).performClick();
		// The result is delivered between pause and resume, as when a picker screen returns.
		host.pause();
		shadowOf(host.get()).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		host.resume();
		// Moving focus to the name field lets the next pickTime on the same field gain focus
		// again.
		host.get().findViewById(R.id.edit_new_activity_name).requestFocus();
		return picker;
	}

	/** Fills AddActActivity's four steps (place searched, picture picked) up to the confirmation. */
	public static AddActActivity fillActivity(String name) throws Exception {
		ActivityController<AddActActivity> c = Robolectric.buildActivity(AddActActivity.class).setup();
		AddActActivity add = c.get();
		((EditText) add.findViewById(R.id.edit_new_activity_name)).setText(name);
		((Spinner) add.findViewById(R.id.spinner_topic)).setSelection(1);
		((EditText) add.findViewById(R.id.edit_new_activity_count)).setText("8");
		// A start two days ahead and an end three days ahead keep the start before the end; next
		// then moves to step 2.
		pickTime(c, R.id.edit_start_time, 2);
		pickTime(c, R.id.edit_end_time, 3);
		add.findViewById(R.id.nextButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		((EditText) add.findViewById(R.id.edit_new_activity_address)).setText("广州塔");
		ListView places = add.findViewById(R.id.new_activity_suggestion);
		// Typing the address fills a suggestion list; picking the first moves the map, and the
		// wait holds until its center latitude is 23.1125 degrees, kept as 23112500 millionths.
		waitFor(() -> places.getVisibility() == View.VISIBLE && places.getCount() > 0);
		places.performItemClick(null, 0, 0);
		MapView map = add.findViewById(R.id.addactivity_map_step2);
		waitFor(() -> map.getMapCenter().getLatitudeE6() == 23112500);
		add.findViewById(R.id.nextButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		((EditText) add.findViewById(R.id.edit_new_activity_description)).setText("Bring rackets");
		// The photo slot asks for a picture for a result, answered with pickedPicture.
		add.findViewById(R.id.addact_step3_square_photo).performClick();
		Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
		c.pause();
		shadowOf(add).receiveResult(asked, Activity.RESULT_OK, pickedPicture());
		c.resume();
		add.findViewById(R.id.nextButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returned on the confirmation step, before the final next that submits.
		return add;
	}

	/** Creates an activity through AddActActivity. */
	public static void createActivity(String name) throws Exception {
		AddActActivity add = fillActivity(name);
		// The final next submits, and the screen finishing marks the activity as created.
		add.findViewById(R.id.nextButton).performClick();
		waitFor(() -> add.isFinishing());
	}

	/** Opens my activities of the mode (MyActList, MyActivity) and taps the named one; returns the detail intent. */
	public static Intent openMine(int mode, String name) throws Exception {
		MyActList menu = Robolectric.buildActivity(MyActList.class).setup().get();
		// Index 0 is filler, so mode 1 opens organised, 2 joined, 3 liked and 4 history.
		menu.findViewById(new int[] { 0, R.id.my_act_mode_organized, R.id.my_act_mode_joined,
				R.id.my_act_mode_liked, R.id.my_act_mode_history }[mode]).performClick();
		MyActivity mine = Robolectric.buildActivity(MyActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView list = mine.findViewById(R.id.act_listview);
		// While the list loads, row 1 may still be the footer, which holds no activity.
		waitFor(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(1) instanceof Activ
				&& name.equals(((Activ) list.getAdapter().getItem(1)).getName()));
		// Row 1 holds the named activity, so clicking it starts the detail screen.
		list.performItemClick(null, 1, 0);
		return shadowOf(mine).getNextStartedActivity();
	}

	/** The result PicSrcPickerActivity hands back for a picked picture. */
	public static Intent pickedPicture() {
		// A 4x4 PNG, base64-encoded, with a random name so repeated picks get different names.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return new Intent().putExtra("imgName", "pic" + RANDOM.nextInt(1000000) + ".png")
				.putExtra("base64String", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
	}
}
