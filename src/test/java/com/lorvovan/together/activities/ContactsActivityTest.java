/*
 * Checks the contacts screen against the test server. Three accounts are registered; then a fresh
 * user "Me" calls UserManager.isUserValid with each of their ids, after which the main screen
 * syncs three friends. The contacts list is then checked for a fixed first entry and pinyin order.
 * A touch on the letter side bar must select the matching row, and a row's chat and avatar buttons
 * must start the chat and page screens for that person. setUp starts the servers through Accounts,
 * and tearDown logs out.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.activities.Accounts.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.adapter.ContactItem;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 12, contacts: the people I follow, sorted by pinyin, with the letter side bar, chat and their page. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
	@Before
	public void setUp() throws Exception {
		Accounts.start();
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	@Test
	public void contactsSortedByPinyinWithSideBarChatAndPage() throws Exception {
		int zhang = Accounts.register(Accounts.newPhone(), "secret1", "张三");
		int alice = Accounts.register(Accounts.newPhone(), "secret1", "Alice");
		int wang = Accounts.register(Accounts.newPhone(), "secret1", "王五");
		Accounts.newUser("Me");
		// These calls run as Me, the user created just before, so the three accounts become Me's
		// friends.
		for (int id : new int[] { zhang, alice, wang })
			UserManager.getInstance().isUserValid("http://203.0.113.10/user/a_t_f.act", id);

		MainActivity main = Accounts.openMine();
		// the main screen syncs the friends first; the contacts screen then reads them
		TestServers.waitFor(() -> UserDb.getInstance(main).countFriends() == 3);
		Accounts.click(main, R.id.mine_contacts);
		ContactsActivity contacts = Accounts.next(main, ContactsActivity.class);
		// Four rows: the three friends plus one fixed helper entry, which always comes first.
		TestServers.waitFor(() -> contacts.contactList.getCount() == 4);
		// Pinyin order puts Alice (A), then 王五 (wang, W), then 张三 (zhang, Z).
		String[] names = { "加一小秘书", "Alice", "王五", "张三" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((ContactItem) contacts.contactList.getItemAtPosition(i)).name);

		// touch the side bar at the letter W (the 24th of #, A..Z)
		View bar = contacts.sideBar;
		long now = SystemClock.uptimeMillis();
		// The bar has 27 equal slots, for # and A to Z, and W is slot 23 counted from zero; 23.5
		// of 27 of the height hits the middle of that slot, and x = 5 lies just inside the bar.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5,
				bar.getHeight() * 23.5f / 27, 0));
		idle();
		assertEquals("W", contacts.letterHint.getText().toString());
		assertEquals(View.VISIBLE, contacts.letterHint.getVisibility());
		// W selects position 2, the row of 王五.
		assertEquals(2, contacts.contactList.getSelectedItemPosition());

		// The row comes straight from the adapter for position 1, Alice, so its buttons can be
		// clicked without any list layout.
		View row = contacts.contactList.getAdapter().getView(1, null, contacts.contactList);
		row.findViewById(R.id.contact_item_chat).performClick();
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(alice, chat.getIntExtra("friendId", 0));
		assertEquals("Alice", ((TextView) row.findViewById(R.id.contact_item_name)).getText().toString());

		row.findViewById(R.id.contact_item_icon).performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FriendInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(alice, page.getIntExtra("id", 0));
	}
}
