/*
 * Edits the signed-in user's profile in UpdateInfoActivity, reached from the profile page opened
 * via the "mine" card. Changed name and signature must be saved on the server, shown on the
 * profile page and the mine tab, and come back from a fresh login. An added picture is made the
 * head; the first save fails while the server URL points nowhere, and a retry succeeds. A reserved
 * name is refused without touching the current user.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.activities.Accounts.click;
import static com.lorvovan.together.activities.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.fragment.MineFragment;
import com.lorvovan.together.model.User;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 13: my profile edited from my page (UpdateInfoActivity) and saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Accounts.start();
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	@Test
	public void nameAndSignatureAreSavedAndShown() throws Exception {
		User me = Accounts.newUser("Fay");
		UserInfoActivity page = Accounts.openFromMine(R.id.mine_card, UserInfoActivity.class);
		click(page, R.id.layoutInfoFragmentMainEdit);
		// The edit page is started for a result, and its request intent is kept so the result can
		// later be delivered to the profile page with receiveResult.
		Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
		UpdateInfoActivity update = Accounts.next(page, UpdateInfoActivity.class);
		text(update, R.id.nickname, "Faye");
		text(update, R.id.description_info, "hello there");
		// Back goes as a down and up pair; with unsaved edits the screen stays open and asks
		// first, and confirm picks save.
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back asks first
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(update.isFinishing());
		Accounts.confirm(); // 保存
		TestServers.waitFor(update::isFinishing);
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());

		// Robolectric does not deliver the result by itself; passing UpdateInfoActivity's result
		// intent lets the profile page refresh its fields.
		shadowOf(page).receiveResult(edit, Activity.RESULT_OK, shadowOf(update).getResultIntent());
		assertEquals("Faye", UserInfoActivityTest.text(page, R.id.textInfoFragmentMainName));
		assertEquals("hello there", UserInfoActivityTest.text(page, R.id.textInfoFragmentMainSignature));
		assertEquals("Faye", ((android.widget.TextView) MineFragment.instance.getView()
				.findViewById(R.id.mine_name)).getText().toString());

		// A fresh login with the account's password secret1 reads the profile from the server,
		// proving the change was stored and not only shown.
		User reloaded = Accounts.login(me.getAccount(), "secret1");
		assertEquals("Faye", reloaded.getName());
		assertEquals("hello there", reloaded.getDescription());
	}

	@Test
	public void anAddedPictureBecomesTheHead() throws Exception {
		User me = Accounts.newUser("Hal");
		UserInfoActivity page = Accounts.openFromMine(R.id.mine_card, UserInfoActivity.class);
		click(page, R.id.layoutInfoFragmentMainEdit);
		UpdateInfoActivity update = Accounts.next(page, UpdateInfoActivity.class);
		// Waits until the first head slot has a click listener before clicking it.
		TestServers.waitFor(() -> update.findViewById(R.id.info_head1).hasOnClickListeners());
		click(update, R.id.info_head1);
		Intent picked = ActsUsers.pickedPicture();
		// The picker's result is built by hand from the picked picture, passing its name as "pic"
		// and its base64 content as "path".
		shadowOf(update).receiveResult(shadowOf(update).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("pic", picked.getStringExtra("imgName")).putExtra("path", picked.getStringExtra("base64String")));
		// A long press on the slot offers to make it the head, which confirm accepts.
		update.findViewById(R.id.info_head1).performLongClick();
		Accounts.confirm(); // 设为头像
		// The real URL is kept for restoring; port 1 on localhost makes the save fail, and the
		// screen has to stay open with the failure toast.
		String server = ServerConfig.serverUrl;
		ServerConfig.serverUrl = "http://127.0.0.1:1"; // the upload fails while the server is out of reach
		click(update, R.id.saveButton);
		TestServers.waitFor(() -> "更新失败，请重试...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(update.isFinishing());
		ServerConfig.serverUrl = server;
		click(update, R.id.saveButton);
		TestServers.waitFor(update::isFinishing);
		// A non-empty head after a fresh login shows the retried save uploaded the picture.
		assertFalse(Accounts.login(me.getAccount(), "secret1").getHead().isEmpty());
	}

	@Test
	public void reservedNameIsRefused() throws Exception {
		Accounts.newUser("Gus");
		UserInfoActivity page = Accounts.openFromMine(R.id.mine_card, UserInfoActivity.class);
		click(page, R.id.layoutInfoFragmentMainEdit);
		UpdateInfoActivity update = Accounts.next(page, UpdateInfoActivity.class);
		// The reserved name is refused on the spot: toast, screen still open, and the current
		// user's name still Gus.
		text(update, R.id.nickname, "加一小秘书");
		click(update, R.id.saveButton);
		assertEquals("名字不对哦，亲", ShadowToast.getTextOfLatestToast());
		assertFalse(update.isFinishing());
		assertEquals("Gus", ContextUtil.currentUser.getName());
	}
}
