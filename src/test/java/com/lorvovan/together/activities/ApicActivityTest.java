/*
 * Checks the picture wall, ApicActivity. One test adds two pictures through two wall screens, then
 * pulls up to load more on the first. The other has a member add a captioned photo, like and
 * comment on it in HSVActivity and find it in MyPicActivity; the organiser then deletes it, and
 * once the activity is moved into the past the wall refuses edits. Users and activities come from
 * ActsUsers, and each picture pick is answered with ActsUsers.pickedPicture.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorvovan.together.R;
import com.lorvovan.together.manager.ActivityManager;

@RunWith(RobolectricTestRunner.class)
public class ApicActivityTest {

	/** Opens the wall and adds one picture through the given empty slot. */
	private static ApicActivity addPicture(Intent wall, int slot) throws Exception {
		ActivityController<ApicActivity> c = Robolectric.buildActivity(ApicActivity.class, wall).setup();
		ApicActivity apic = c.get();
		GridView grid = apic.findViewById(R.id.activ_picture_gridview);
		waitFor(() -> grid.getAdapter().getCount() == slot - 1);
		// join_btn opens the edit panel; the picked picture is confirmed in a dialog and
		// activ_pic_edit_btn uploads it.
		apic.findViewById(R.id.join_btn).performClick();
		waitFor(() -> apic.findViewById(R.id.photos_activity_edit_panel).getVisibility() == View.VISIBLE);
		apic.findViewById(new int[] { 0, R.id.preview_pic_1, R.id.preview_pic_2 }[slot]).performClick();
		Intent asked = shadowOf(apic).getNextStartedActivityForResult().intent;
		c.pause();
		shadowOf(apic).receiveResult(asked, Activity.RESULT_OK, ActsUsers.pickedPicture());
		c.resume();
		Accounts.confirm();
		apic.findViewById(R.id.activ_pic_edit_btn).performClick();
		waitFor(() -> grid.getAdapter().getCount() == slot);
		return apic;
	}

	@Test
	public void loadingMoreShowsAPictureOnceWhenTheListMovedOn() throws Exception {
		ActsUsers.signUp("snapper");
		ActsUsers.createActivity("Photo run");
		ActDetailActivity detail = Robolectric.buildActivity(ActDetailActivity.class,
				ActsUsers.openMine(1, "Photo run")).setup().get();
		detail.findViewById(R.id.pictures_section).performClick();
		Intent wall = shadowOf(detail).getNextStartedActivity();
		// Each addPicture builds its own screen from the same wall intent, so the first screen
		// still holds one picture when the second is added.
		ApicActivity first = addPicture(wall, 1);
		addPicture(wall, 2);

		View pull = first.findViewById(R.id.myplume_pulllistview);
		GridView grid = first.findViewById(R.id.activ_picture_gridview);
		// A drag from the grid's middle, 50 px up per move for 20 moves, ends 1000 px higher at
		// the up event, which starts loading more.
		int y = grid.getTop() + grid.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 20; i++)
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - 50 * i, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - 1000, 0));
		TextView footer = pull.findViewById(R.id.refresh_footer_text);
		// The footer shows the loading text at once, then changes to the second expected text when
		// the load ends.
		assertEquals("正在加载...", footer.getText().toString());
		waitFor(() -> footer.getText().toString().equals("上拉加载更多"));
		// The count stays 1 after loading more.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void memberAddsLikesCommentsSeesInMyPicturesAndOrganiserRemovesPhoto() throws Exception {
		String organiser = ActsUsers.signUp("photographer");
		ActsUsers.createActivity("Photo walk");
		Intent open = ActsUsers.openMine(1, "Photo walk");
		String walker = ActsUsers.signUp("walker");
		ActDetailActivity detail = Robolectric.buildActivity(ActDetailActivity.class, open).setup().get();
		// The walker first joins through the detail screen's join button and confirm dialog.
		waitFor(() -> ((TextView) detail.findViewById(R.id.join_button)).getText().toString().equals("我要参加"));
		detail.findViewById(R.id.join_button).performClick();
		Accounts.confirm();
		waitFor(() -> ((TextView) detail.findViewById(R.id.join_button)).getText().toString().equals("退出活动"));
		detail.findViewById(R.id.pictures_section).performClick();
		ActivityController<ApicActivity> c = Robolectric.buildActivity(ApicActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup();
		ApicActivity apic = c.get();
		GridView grid = apic.findViewById(R.id.activ_picture_gridview);

		apic.findViewById(R.id.join_btn).performClick();
		waitFor(() -> apic.findViewById(R.id.photos_activity_edit_panel).getVisibility() == View.VISIBLE);
		apic.findViewById(R.id.preview_pic_1).performClick();
		Intent asked = shadowOf(apic).getNextStartedActivityForResult().intent;
		c.pause();
		shadowOf(apic).receiveResult(asked, Activity.RESULT_OK, ActsUsers.pickedPicture());
		c.resume();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_input)).setText("Sunset");
		// This confirm dialog takes a caption, shown later in the viewer.
		Accounts.confirm();
		while (shadowOf(apic).getNextStartedActivityForResult() != null);
		apic.findViewById(R.id.preview_pic_1).performClick();
		// Once the slot holds a picture, tapping it starts no picker.
		assertNull(shadowOf(apic).getNextStartedActivityForResult());
		apic.findViewById(R.id.activ_pic_edit_btn).performClick();
		waitFor(() -> grid.getAdapter().getCount() == 1);

		grid.performItemClick(null, 0, 0);
		HSVActivity viewer = Robolectric.buildActivity(HSVActivity.class, shadowOf(apic).getNextStartedActivity())
				.setup().get();
		assertEquals("Sunset", ((TextView) viewer.findViewById(R.id.tv_description)).getText().toString());
		viewer.findViewById(R.id.ll_comment).performClick();
		// Tapping ll_comment likes the picture; the wait holds until the like label ends in 1.
		waitFor(() -> ((TextView) viewer.findViewById(R.id.tv_like)).getText().toString().equals("喜欢1"));
		((EditText) viewer.findViewById(R.id.apic_comment_edit)).setText("Lovely");
		viewer.findViewById(R.id.comment_send).performClick();
		// Comment rows are counted without header and footer views, so exactly one comment must be
		// listed, with the field cleared.
		waitFor(() -> ((TextView) viewer.findViewById(R.id.apic_comment_edit)).getText().length() == 0
				&& viewer.commentList.getAdapter().getCount() - viewer.commentList.getHeaderViewsCount()
						- viewer.commentList.getFooterViewsCount() == 1);

		MyPicActivity myPics = Robolectric.buildActivity(MyPicActivity.class).setup().get();
		ListView picList = myPics.findViewById(R.id.my_pic_list);
		waitFor(() -> picList.getAdapter().getCount() == 1);
		// The picture's row in MyPicActivity opens the activity's detail, with targetId set to
		// that activity's id.
		picList.performItemClick(null, 0, 0);
		Intent detailOfPic = shadowOf(myPics).getNextStartedActivity();
		assertEquals(ActDetailActivity.class.getName(), detailOfPic.getComponent().getClassName());
		assertEquals(apic.activity.getId(), detailOfPic.getIntExtra("targetId", 0));

		ActsUsers.logIn(organiser);
		ActDetailActivity own = Robolectric.buildActivity(ActDetailActivity.class, open).setup().get();
		own.findViewById(R.id.pictures_section).performClick();
		ApicActivity wall = Robolectric.buildActivity(ApicActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
		GridView wallGrid = wall.findViewById(R.id.activ_picture_gridview);
		waitFor(() -> wallGrid.getAdapter().getCount() == 1);
		wall.findViewById(R.id.join_btn).performClick();
		waitFor(() -> wall.findViewById(R.id.photos_activity_edit_panel).getVisibility() == View.VISIBLE);
		// In edit mode the organiser long-clicks the only picture and confirms its deletion.
		wallGrid.getOnItemLongClickListener().onItemLongClick(wallGrid, null, 0, 0);
		Accounts.confirm();
		// Resetting first keeps an earlier toast from satisfying the wait for the empty-wall
		// toast.
		ShadowToast.reset();
		wall.findViewById(R.id.activ_pic_edit_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("暂无图片，快来参加并晒图吧"));
		assertEquals(0, wallGrid.getAdapter().getCount());

		java.util.Calendar ended = java.util.Calendar.getInstance();
		ended.add(java.util.Calendar.DAY_OF_MONTH, -5);
		// Posting the update straight to the API moves the run time five days back; %tF %<tT
		// formats date and time from the same Calendar.
		ActivityManager.getInstance().api.post("http://203.0.113.10/act/u_a.act", new String[] { "activity.id",
				"activity.joinMax", "activity.description", "activity.longitude", "activity.latitude", "activity.location",
				"activity.runTime" }, new String[] { "" + wall.activity.getId(), "8", "Bring rackets",
				"" + wall.activity.getLongitude(), "" + wall.activity.getLatitude(), wall.activity.getLocation(),
				String.format("%tF %<tT", ended) });
		ActsUsers.logIn(walker);
		// The walker reopens the activity from the joined list, mode 2.
		ActDetailActivity late = Robolectric.buildActivity(ActDetailActivity.class, ActsUsers.openMine(2, "Photo walk")).setup().get();
		late.findViewById(R.id.pictures_section).performClick();
		ShadowToast.reset();
		ApicActivity old = Robolectric.buildActivity(ApicActivity.class, shadowOf(late).getNextStartedActivity()).setup().get();
		// For the past activity the delete button stays hidden and opening the wall shows a toast.
		assertEquals(View.GONE, old.findViewById(R.id.delete_pic_btn).getVisibility());
		assertEquals("超过三天了，不能修改回忆了哦", ShadowToast.getTextOfLatestToast());
	}
}
