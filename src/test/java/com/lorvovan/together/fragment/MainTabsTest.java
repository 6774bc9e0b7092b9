/*
 * Exercises the main screen's tabs for a signed-in user with a second user nearby. The setup signs
 * up Noa and then Mia at a fixed point, so Mia is current, and builds MainActivity. The first test
 * seeds eleven activities through the activity API, joins and adds a picture to the last one, then
 * checks paging, row contents and the category filter. The second walks the square, nearby,
 * messages and mine tabs and the side menu, checking started screens, the distance label, the
 * unread badge and the profile header.
 */
package com.lorvovan.together.fragment;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.ActsUsers;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.activities.SettingActivity;
import com.lorvovan.together.activities.SquareActivity;
import com.lorvovan.together.api.db.ClockDb;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 5: the main screen's tabs for a signed-up user, with another user 1.0 km away. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		ActsUsers.signUp("Noa");
		// Mia signs up last, so she is the current user whose name and id the mine tab shows.
		ActsUsers.signUp("Mia", "23.0649,113.3985");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	/**
	 * Returns the class name of the next started activity; it fails if nothing was started.
	 */
	private String startedScreen() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Clicks a tab and idles the main looper so the switch completes before any assertion.
	 */
	private void tab(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts data rows only, since the adapter's count also includes header and footer views.
	 */
	private static int rows(View list) {
		ListView l = (ListView) list;
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	@Test
	public void activitiesFilterRefreshAndLoadMore() throws Exception {
		String id = null;
		// Creates eleven activities under topic 2, one more than the ten rows of the first page;
		// id ends holding the last one's id.
		for (int i = 0; i < 11; i++)
			id = ActivityManager.getInstance().api.post("http://203.0.113.10/act/a_a.act",
					new String[] { "activity.name", "activity.joinMax", "activity.description", "activity.longitude",
							"activity.latitude", "activity.location", "activity.topic.id", "activity.startTime",
							"activity.runTime" },
					new String[] { "Walk " + i, "10", "d", "113.3985", "23.0559", "Park", "2",
							"2030-01-01 10:00:00", "2030-01-01 12:00:00" });
		// Joins the last activity and uploads an image for it, so at least one row shows a join
		// count and a picture.
		ActivityManager.getInstance().api.post("http://203.0.113.10/act/j_a.act", new String[] { "activity.id" }, new String[] { id });
		ActivityManager.getInstance().api.post("http://203.0.113.10/act/u_p.act",
				new String[] { "activity.id", "base64Image.imageString" }, new String[] { id, "AAAA" });
		BaseActFragment acts = BaseActFragment.instance;
		View list = main.findViewById(R.id.act_listview);
		// Forces a reload, then waits for loadMode 12 and a first page of ten rows.
		acts.finishRefresh();
		waitFor(() -> acts.loadMode == 12 && rows(list) == 10);
		// The footer loads the next page; more than ten rows proves the eleventh arrived.
		acts.footer.performClick();
		waitFor(() -> rows(list) > 10);
		ListView l = (ListView) list;
		View row = null;
		// Data positions start after the header views; the row view is passed back in each time to
		// be reused.
		for (int p = l.getHeaderViewsCount(); p < l.getHeaderViewsCount() + rows(list); p++) {
			Activ a = (Activ) l.getAdapter().getItem(p);
			row = l.getAdapter().getView(p, row, l);
			// The join label is empty when nobody joined, otherwise "joined/max", for example 1/10
			// for the joined activity.
			assertEquals(a.getJoinNum() == 0 ? "" : a.getJoinNum() + "/" + a.getJoinMax(),
					((TextView) row.findViewById(R.id.join_text)).getText().toString());
			// performClick returns true only when a click listener is set, so the picture view
			// must be clickable exactly when the activity has a picture.
			assertEquals(a.getPicture() != null, row.findViewById(R.id.actpic_view).performClick());
		}
		((Spinner) main.findViewById(R.id.spinner_category)).setSelection(2);
		waitFor(() -> acts.typeFilter == 2 && acts.loadedCount > 0 && acts.loadedCount <= 10);
		for (Activ a : acts.activs)
			assertEquals(2, a.getTopic().getId());
	}

	@Test
	public void squareThemesNearbyMessagesAndMine() throws Exception {
		tab(R.id.home_tab_square);
		main.findViewById(R.id.square1).performClick();
		assertEquals(SquareActivity.class.getName(), startedScreen());
		// square4 opens the theme list as tab 6; the first theme starts SquareActivity, and the
		// top-left icon goes back to tab 2.
		tab(R.id.square4);
		assertEquals(6, main.currentTab);
		ListView themes = (ListView) main.themeFragment.getView().findViewById(android.R.id.list);
		waitFor(() -> themes.getAdapter().getCount() > 0);
		themes.performItemClick(null, 0, 0);
		assertEquals(SquareActivity.class.getName(), startedScreen());
		main.findViewById(R.id.home_icon_left_top).performClick();
		assertEquals(2, main.currentTab);

		tab(R.id.home_tab_near);
		ListView people = main.findViewById(R.id.people_listview);
		waitFor(() -> rows(people) > 0);
		assertEquals("1.0km", ((TextView) people.getAdapter().getView(people.getHeaderViewsCount(), null, people)
				.findViewById(R.id.fragment_user_item_distance)).getText().toString());
		main.findViewById(R.id.home_icon_right_top).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.people_search_layout).getVisibility());

		tab(R.id.home_tab_msgs);
		// Storing a clock reminder and showing its notification must raise the messages tab's
		// unread badge to 1.
		ClockDb.getInstance(main).insertClock(7, "Walk", "2030年01月01日 10:00");
		NotificationHelper.showClockNotification();
		waitFor(() -> main.findViewById(R.id.msgs_unread_calculator).getVisibility() == View.VISIBLE);
		assertEquals("1", ((TextView) main.findViewById(R.id.msgs_unread_calculator)).getText().toString());

		tab(R.id.home_tab_mine);
		assertEquals("Mia", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
		assertEquals("ID:" + ContextUtil.currentUser.getId(), ((TextView) main.findViewById(R.id.mine_id)).getText().toString());
		main.findViewById(R.id.mine_setting).performClick();
		assertEquals(SettingActivity.class.getName(), startedScreen());

		// The avatar tip opens the left menu; the close button hides the menu and itself.
		main.findViewById(R.id.main_avatar_tip).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_menu_left).getVisibility());
		main.findViewById(R.id.main_close_menu).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.main_home_menu_left).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_close_menu).getVisibility());
	}
}
