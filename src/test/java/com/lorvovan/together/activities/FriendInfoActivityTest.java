/*
 * Drives someone's page through follow, unfollow, block and chat. Each action is confirmed in a
 * dialog and then waited on by its toast, because the result arrives from a background request.
 * openPage waits until both the content and the user field are set. A second test expects the
 * failure toast and a hidden progress bar for an id that cannot load, and a refused follow on
 * one's own page that leaves the button unchanged.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.activities.Accounts.click;
import static com.lorvovan.together.activities.Accounts.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.model.User;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 12, someone's page: follow, unfollow, blacklist and chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Accounts.start();
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	/** The page of a user as a contact's avatar opens it, once loaded. */
	private static FriendInfoActivity openPage(int id) throws Exception {
		Intent intent = new Intent().putExtra("id", id);
		FriendInfoActivity page = Robolectric.buildActivity(FriendInfoActivity.class, intent).setup().get();
		// Both the visible content and the loaded user are needed by the assertions that follow.
		TestServers.waitFor(() -> page.contentLayout.getVisibility() == View.VISIBLE && page.user != null);
		return page;
	}

	private static void toastIs(String text) throws Exception {
		// Calling equals on the expected text handles a null latest toast while polling.
		TestServers.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void followUnfollowBlacklistAndChat() throws Exception {
		int dan = Accounts.register(Accounts.newPhone(), "secret1", "Dan");
		Accounts.newUser("Me");
		FriendInfoActivity page = openPage(dan);
		assertEquals("Dan", page.nameView.getText().toString());

		click(page, R.id.friend_follow);
		confirm();
		toastIs("关注成功！");
		assertEquals("取消关注", page.followButton.getText().toString());
		// Accounts.follows checks the follow list on the server, not only the button text.
		assertTrue(Accounts.follows().contains(dan));

		click(page, R.id.friend_follow);
		confirm();
		toastIs("取消关注成功！");
		assertEquals("关注", page.followButton.getText().toString());
		assertFalse(Accounts.follows().contains(dan));

		click(page, R.id.friend_block);
		confirm();
		toastIs("拉黑成功！");
		assertEquals("已拉黑", page.blockButton.getText().toString());
		// Once blocked, the button no longer takes clicks.
		assertFalse(page.blockButton.isClickable());

		click(page, R.id.friend_chat);
		// Chat finishes the page and starts ChatActivity with the friend's id.
		assertTrue(page.isFinishing());
		assertEquals(dan, Accounts.started(page, ChatActivity.class).getIntExtra("friendId", 0));
	}

	@Test
	public void refusedFollowIsTold() throws Exception {
		User me = Accounts.newUser("Me");
		FriendInfoActivity unknown = Robolectric.buildActivity(FriendInfoActivity.class,
				new Intent().putExtra("id", 999999)).setup().get(); // a page that cannot be loaded
		toastIs("操作失败,请重试");
		assertEquals(View.GONE, unknown.progressBar.getVisibility());

		// The page is the user's own, so following it must fail.
		FriendInfoActivity page = openPage(me.getId());
		click(page, R.id.friend_follow);
		confirm();
		toastIs("操作失败,请重试");
		assertEquals("关注", page.followButton.getText().toString());
	}
}
