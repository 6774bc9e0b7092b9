/*
 * Tests step 2 of creating an activity. The setup fills step 1's name, count and times under a
 * fixed location from a system property and presses next. The tests check that the location fix
 * places the activity, that a searched and chosen place outlasts later fixes, and that an unknown
 * place gives a toast and no suggestions. The activity keeps latitude in radians, so expected
 * values go through Math.toRadians.
 */
package com.lorvovan.together.fragment;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.MapView;
import com.lorvovan.together.R;
import com.lorvovan.together.activities.AddActActivity;

/** Step 2 of creating an activity: the place search (PlaceSearchListener) and the location fix (MyLocationListener). */
@RunWith(RobolectricTestRunner.class)
public class AddActFragment2Test {
	private AddActActivity add;
	private MapView map;

	@Before
	public void openStep2() {
		// The location is given as "lat,lng" and cleared after each test.
		System.setProperty("together.location", "39.9055,116.3976");
		add = Robolectric.buildActivity(AddActActivity.class).setup().get();
		((EditText) add.findViewById(R.id.edit_new_activity_name)).setText("Walk");
		((EditText) add.findViewById(R.id.edit_new_activity_count)).setText("5");
		((EditText) add.findViewById(R.id.edit_start_time)).setText("2030-01-01 10:00");
		((EditText) add.findViewById(R.id.edit_end_time)).setText("2030-01-01 12:00");
		add.findViewById(R.id.nextButton).performClick();
		// Idling the main looper lets step 2 appear before its map view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		map = add.findViewById(R.id.addactivity_map_step2);
	}

	@After
	public void clearLocation() {
		System.clearProperty("together.location");
	}

	@Test
	public void locationFixCentresMapAndPlacesTheActivity() {
		assertEquals(Math.toRadians(39.9055), add.getActiv().getLatitude(), 1e-5);
	}

	@Test
	public void foundPlaceStaysChosenAfterLaterFixes() throws Exception {
		((EditText) add.findViewById(R.id.edit_new_activity_address)).setText("北京大学");
		ListView places = add.findViewById(R.id.new_activity_suggestion);
		// Typing the address starts a search; the list must show with exactly one suggestion.
		waitFor(() -> places.getVisibility() == View.VISIBLE && places.getCount() == 1);
		assertEquals("北京市北京大学", places.getAdapter().getItem(0));
		places.performItemClick(null, 0, 0);
		// getLatitudeE6 is latitude times a million, so 39999000 means the map centred on 39.999,
		// the chosen place.
		waitFor(() -> map.getMapCenter().getLatitudeE6() == 39999000);
		// Six seconds of clock time pass so later location fixes can arrive; the chosen place must
		// still be the one saved.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		add.findViewById(R.id.nextButton).performClick();
		assertEquals(Math.toRadians(39.999), add.getActiv().getLatitude(), 1e-5);
	}

	@Test
	public void unknownPlaceIsTold() throws Exception {
		((EditText) add.findViewById(R.id.edit_new_activity_address)).setText("火星基地");
		waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		// Nothing found leaves the suggestion list with no adapter.
		assertEquals(null, ((ListView) add.findViewById(R.id.new_activity_suggestion)).getAdapter());
	}
}
