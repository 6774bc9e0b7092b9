/*
 * Drives the activity detail screen with Robolectric against the test servers. One test has a
 * member join, like, comment, open the joiners and route screens and quit; the host then replies
 * to a comment and deletes the member's. The other has an organiser find the new activity in the
 * main list, edit it, send a notice to members and close it. Users and activities come from
 * ActsUsers, so each step acts as whoever signed up or logged in last. Screens started by one
 * activity are built from the intent Robolectric recorded for that start.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorvovan.together.R;
import com.lorvovan.together.fragment.ActivityFragment;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.model.Comment;
import com.lorvovan.together.xmpp.XmppManager;

@RunWith(RobolectricTestRunner.class)
public class ActDetailActivityTest {

	/**
	 * Reads a TextView's text by id; the wait conditions below compare these strings as the
	 * screen's network work lands.
	 */
	private static String text(ActDetailActivity d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the index of the first Activ with that name, or -1 if none matches; the instanceof
	 * check skips rows that hold no activity.
	 */
	private static int positionOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Activ && name.equals(((Activ) list.getAdapter().getItem(i)).getName()))
				return i;
		return -1;
	}

	@Test
	public void memberJoinsLikesCommentsAndQuitsHostRepliesAndDeletes() throws Exception {
		// The host's phone is kept so the test can switch back to the host with logIn later.
		String host = ActsUsers.signUp("host");
		ActsUsers.createActivity("Hike");
		// Mode 1 is the organised list; the returned detail intent is reused by the member and
		// again by the host.
		Intent open = ActsUsers.openMine(1, "Hike");
		// From here on the app acts as the newly signed-up member.
		ActsUsers.signUp("member");
		MyActList menu = Robolectric.buildActivity(MyActList.class).setup().get();
		menu.findViewById(R.id.my_act_mode_liked).performClick();
		MyActivity liked = Robolectric.buildActivity(MyActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// The member has liked nothing yet, so the liked list ends with its empty layout shown.
		waitFor(() -> liked.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
		// The pause and idle let a toast posted late by the empty load reach the main looper
		// before checking that this toast is not the latest one.
		Thread.sleep(500);
		Accounts.idle();
		assertNotEquals("此条件没有内容,再选一次呗", ShadowToast.getTextOfLatestToast());

		ActDetailActivity d = Robolectric.buildActivity(ActDetailActivity.class, open).setup().get();
		assertEquals("Hike", text(d, R.id.title));
		assertEquals("host", text(d, R.id.host_name));
		// The join label appears once the member's status has loaded; the click asks for
		// confirmation through the shared confirm dialog.
		waitFor(() -> text(d, R.id.join_button).equals("我要参加"));
		d.findViewById(R.id.join_button).performClick();
		Accounts.confirm();
		// After joining, the label switches and the member count reads 1.
		waitFor(() -> text(d, R.id.join_button).equals("退出活动") && text(d, R.id.member_count).equals("1人"));

		// Liking twice checks that a second like on an already liked activity gets a different
		// toast.
		d.findViewById(R.id.refresh_layout).performClick();
		waitFor(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		d.findViewById(R.id.refresh_layout).performClick();
		waitFor(() -> "你已经喜欢过这个活动".equals(ShadowToast.getTextOfLatestToast()));

		// openMine waits until the activity is row 1 of the joined (mode 2) and liked (mode 3)
		// lists, so these calls also prove it is listed there.
		ActsUsers.openMine(2, "Hike");
		ActsUsers.openMine(3, "Hike");

		// With the comment field empty, sending only shows a prompt toast.
		d.findViewById(R.id.comment).performClick();
		assertEquals("说点什么呗", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.comment_text)).setText("Count me in");
		d.findViewById(R.id.comment).performClick();
		ListView comments = d.findViewById(R.id.comment_list);
		// A sent comment shows as the only row and the field is cleared.
		waitFor(() -> comments.getCount() == 1 && text(d, R.id.comment_text).isEmpty());

		d.findViewById(R.id.joiners_section).performClick();
		ShowActorsActivities actors = Robolectric.buildActivity(ShowActorsActivities.class,
				shadowOf(d).getNextStartedActivity()).setup().get();
		// One joiner, the member, is listed.
		waitFor(() -> actors.adapter != null && actors.adapter.getCount() == 1);

		d.findViewById(R.id.map_layout).performClick();
		NavigatActivity route = Robolectric.buildActivity(NavigatActivity.class,
				shadowOf(d).getNextStartedActivity()).setup().get();
		// The route screen receives the activity's location as its address.
		assertEquals(d.activity.getLocation(), ((TextView) route.findViewById(R.id.nav_address)).getText().toString());

		// Quitting through the same button and dialog reverts the label and the count drops to 0.
		d.findViewById(R.id.join_button).performClick();
		Accounts.confirm();
		waitFor(() -> text(d, R.id.join_button).equals("我要参加") && text(d, R.id.member_count).equals("0人"));

		// Switches the session to the host and opens the same activity again from the saved
		// intent.
		ActsUsers.logIn(host);
		ActDetailActivity h = Robolectric.buildActivity(ActDetailActivity.class, open).setup().get();
		ListView hostComments = h.findViewById(R.id.comment_list);
		h.findViewById(R.id.title_comment_toggle).performClick();
		waitFor(() -> hostComments.getCount() == 1);
		// Tapping a comment prefills a reply addressed to its author; the host's text is appended
		// after that prefix.
		hostComments.performItemClick(null, 0, 0);
		assertEquals("@member:", text(h, R.id.comment_text));
		((EditText) h.findViewById(R.id.comment_text)).append("see you");
		h.findViewById(R.id.comment).performClick();
		waitFor(() -> hostComments.getCount() == 2);
		// The order of the two comments is not fixed, so the member's index is looked up; member
		// at 0 puts the host's comment at 1.
		int memberPos = ((Comment) hostComments.getAdapter().getItem(0)).getUser().getName().equals("member") ? 0 : 1;
		View row = hostComments.getAdapter().getView(memberPos, null, hostComments);
		// Binding the host's own comment into the row first used for the member's checks that the
		// recycled avatar keeps no click listener, since performClick returns false when none is
		// set.
		row = hostComments.getAdapter().getView(1 - memberPos, row, hostComments);
		assertFalse(row.findViewById(R.id.iv_commentlist_user).performClick());
		h.findViewById(R.id.comment_button).performClick();
		CommentActivity all = Robolectric.buildActivity(CommentActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
		waitFor(() -> all.commentAdapter.getCount() == 2);
		// List positions here run one above the adapter index, so adapter index 0 is position 1;
		// the member's comment is long-clicked and its deletion confirmed.
		int memberRow = ((Comment) all.commentAdapter.getItem(0)).getUser().getName().equals("member") ? 1 : 2;
		all.listView.getOnItemLongClickListener().onItemLongClick(all.listView, null, memberRow, 0);
		Accounts.confirm();
		// Only the host's reply, the one containing see you, is left.
		waitFor(() -> all.commentAdapter.getCount() == 1
				&& ((Comment) all.commentAdapter.getItem(0)).getContent().contains("see you"));
		((EditText) all.findViewById(R.id.edit_comment)).setText("Last call");
		all.findViewById(R.id.button_sendingComments).performClick();
		waitFor(() -> all.commentAdapter.getCount() == 2);
		((EditText) all.findViewById(R.id.edit_comment)).setText("@all: meet at 9:00");
		all.findViewById(R.id.button_sendingComments).performClick();
		waitFor(() -> all.commentAdapter.getCount() == 3);
	}

	@Test
	public void organiserEditsNotifiesMembersAndClosesFromMainList() throws Exception {
		ActsUsers.signUp("organiser");
		ActsUsers.createActivity("Picnic");
		// ActivityFragment.current is the main list the sign-up left; finishRefresh is called
		// before waiting for the new activity to show.
		ActivityFragment list = ActivityFragment.current;
		ListView acts = list.getView().findViewById(R.id.act_listview);
		list.finishRefresh();
		// The wait requires an index above 0, so a match at index 0 does not count.
		waitFor(() -> positionOf(acts, "Picnic") > 0);
		int position = positionOf(acts, "Picnic");
		// The 9.4km is the distance from signUp's default place to the address fillActivity
		// searched, and the detail screen shows the same value.
		assertEquals("9.4km", ((TextView) acts.getAdapter().getView(position, null, acts)
				.findViewById(R.id.distance_text)).getText().toString());
		acts.performItemClick(null, position, 0);
		ActDetailActivity d = Robolectric.buildActivity(ActDetailActivity.class,
				shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
		assertEquals("9.4km", text(d, R.id.distance));
		// owner_act is shown because the viewer organised the activity.
		assertEquals(View.VISIBLE, d.findViewById(R.id.owner_act).getVisibility());

		d.findViewById(R.id.edit_button).performClick();
		// Edit opens AddActActivity for a result, prefilled with the name and the topic spinner
		// position 1 that fillActivity set.
		Intent edit = shadowOf(d).getNextStartedActivityForResult().intent;
		AddActActivity add = Robolectric.buildActivity(AddActActivity.class, edit).setup().get();
		assertEquals("Picnic", ((TextView) add.findViewById(R.id.edit_new_activity_name)).getText().toString());
		assertEquals(1, ((Spinner) add.findViewById(R.id.spinner_topic)).getSelectedItemPosition());
		((EditText) add.findViewById(R.id.edit_new_activity_count)).setText("12");
		// Four next taps walk the edit steps, changing the count before the first and the
		// description before the third; the last one saves and finishes.
		add.findViewById(R.id.nextButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.nextButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) add.findViewById(R.id.edit_new_activity_description)).setText("Bring tea");
		add.findViewById(R.id.nextButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.nextButton).performClick();
		waitFor(() -> add.isFinishing());
		// The result is handed back by hand, after which the detail screen shows the new
		// description and a join limit of 12.
		shadowOf(d).receiveResult(edit, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals("Bring tea", text(d, R.id.description));
		assertEquals(12, d.activity.getJoinMax());

		// The notice to members is sent only once the chat login is done; the test then waits for
		// d.users to be filled.
		waitFor(() -> XmppManager.isLoggedIn());
		d.findViewById(R.id.reply_action).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_input)).setText("Meet at 9");
		Accounts.confirm();
		waitFor(() -> d.users != null);

		// Closing takes two dialogs: a confirmation, then one that takes a reason.
		d.findViewById(R.id.cancel_button).performClick();
		Accounts.confirm();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_input)).setText("Rain");
		Accounts.confirm();
		// The detail screen finishes and the main list's row at the same position now reports the
		// activity closed.
		waitFor(() -> d.isFinishing() && ((Activ) acts.getAdapter().getItem(position)).isClosed());
	}
}
