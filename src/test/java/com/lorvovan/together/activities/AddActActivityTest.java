/*
 * Checks AddActActivity: a full create through ActsUsers.fillActivity that then shows in the
 * organised list, a topic chosen outside the spinner through CatepickerActivity followed by
 * backing out through a confirm dialog, and the limits the start and end time fields keep. Results
 * from picker screens are fed back by hand with receiveResult between pause and resume.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.fragment.AddActFragment3;
import com.lorvovan.together.model.Activ;

@RunWith(RobolectricTestRunner.class)
public class AddActActivityTest {

	@Test
	public void createdActivityShowsInMyOrganisedList() throws Exception {
		ActsUsers.signUp("organiser");
		AddActActivity add = ActsUsers.fillActivity("Badminton night");
		Activ activ = add.getActiv();
		assertEquals("Badminton night", activ.getName());
		// Spinner position 1, set in fillActivity, gives topic id 2.
		assertEquals(2, add.getTopicId());
		assertEquals(8, activ.getJoinMax());
		assertTrue(activ.getLocation().contains("广州塔"));
		// The latitude is stored in radians and checked to within 1e-4.
		assertEquals(Math.toRadians(23.1125), activ.getLatitude(), 1e-4);
		assertTrue(AddActFragment3.base64Image != null);
		add.findViewById(R.id.nextButton).performClick();
		// The final next hides nextbutton, an id distinct from nextButton, while the submit runs.
		assertEquals(View.GONE, add.findViewById(R.id.nextbutton).getVisibility());
		waitFor(() -> add.isFinishing());
		assertEquals("Badminton night", ((Activ) ActsUsers.openMine(1, "Badminton night").getSerializableExtra("activ")).getName());
	}

	@Test
	public void otherTopicIsPickedInCatepicker() throws Exception {
		TestServers.start();
		ActivityController<AddActActivity> c = Robolectric.buildActivity(AddActActivity.class).setup();
		AddActActivity add = c.get();
		((Spinner) add.findViewById(R.id.spinner_topic)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
		CatepickerActivity picker = Robolectric.buildActivity(CatepickerActivity.class, asked).setup().get();
		ListView topics = picker.findViewById(R.id.mytopic_listview);
		// Seven topics load; tapping index 3 gives topic id 4.
		waitFor(() -> topics.getCount() == 7);
		topics.performItemClick(null, 3, 0);
		c.pause();
		shadowOf(add).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		c.resume();
		assertEquals(4, add.getTopicId());
		assertEquals(View.VISIBLE, add.findViewById(R.id.addact_topic_layout).getVisibility());
		assertEquals("运动", ((TextView) add.findViewById(R.id.addact_topic_text)).getText().toString());
		assertEquals("运动", add.getActiv().getTopic().getName());

		// A back press alone does not finish the screen; confirming the dialog it raises does.
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(add.isFinishing());
		Accounts.confirm();
		assertTrue(add.isFinishing());
	}

	/**
	 * Today plus daysAhead as yyyy-MM-dd, the form the time fields begin with.
	 */
	private static String day(int daysAhead) {
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.add(java.util.Calendar.DAY_OF_MONTH, daysAhead);
		return String.format("%tF", day);
	}

	@Test
	public void startTimeIsTodayOrLaterAndNotAfterTheEnd() throws Exception {
		TestServers.start();
		ActivityController<AddActActivity> c = Robolectric.buildActivity(AddActActivity.class).setup();
		TextView start = c.get().findViewById(R.id.edit_start_time);
		// Today is accepted as a start.
		ActsUsers.pickTime(c, R.id.edit_start_time, 0);
		assertTrue(start.getText().toString(), start.getText().toString().startsWith(day(0)));
		// Picking 4 then 1 days ahead leaves the later pick, day 1, in the field.
		ActsUsers.pickTime(c, R.id.edit_start_time, 4);
		ActsUsers.pickTime(c, R.id.edit_start_time, 1);
		assertTrue(start.getText().toString(), start.getText().toString().startsWith(day(1)));
		// With the end at day 5, a start picked at day 6 is set to the end time, and the picker
		// read afterwards shows day 5.
		ActsUsers.pickTime(c, R.id.edit_end_time, 5);
		DatePicker shown = ActsUsers.pickTime(c, R.id.edit_start_time, 6).findViewById(R.id.date_picker);
		assertEquals(((TextView) c.get().findViewById(R.id.edit_end_time)).getText().toString(), start.getText().toString());
		assertEquals(day(5), String.format("%d-%02d-%02d", shown.getYear(), shown.getMonth() + 1, shown.getDayOfMonth()));
	}
}
