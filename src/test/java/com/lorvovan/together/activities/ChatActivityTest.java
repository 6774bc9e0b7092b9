/*
 * Drives the chat screen end to end against the test chat server. Three users sign up in turn, and
 * takeConnection pulls Ann's and Carl's logins out of XmppManager, so each later signup starts
 * fresh while those two can still send packets directly. Bob, the last user, stays logged in
 * through XmppManager and drives the screens. The test reads and writes shared static state: the
 * XmppManager connection, ContextUtil.currentUser and messageCache, and ChatRecordDao.recentChats.
 * It reloads the last two from the database before each read.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.FromContainsFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.xmpp.XmppAuth;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 11 (issue 5): a text message from one chat user to another over prosody. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	/**
	 * The raw connections of Ann and Carl, kept online as senders once taken; they stay null if a
	 * test fails before taking them, so tearDown checks first.
	 */
	private XMPPConnection first, second;

	@After
	public void tearDown() {
		// Only Bob's connection is known to XmppManager; the taken ones must be disconnected here
		// or they stay open into the next test.
		XmppManager.logout();
		if (first != null)
			first.disconnect();
		if (second != null)
			second.disconnect();
	}

	/** Takes the logged-in chat connection out of XmppManager, so a second user can log in. */
	private static XMPPConnection takeConnection() throws Exception {
		// The field is static, so get and set take null as the instance; clearing it leaves the
		// caller as the only holder of the connection.
		Field f = XmppManager.class.getDeclaredField("connection");
		f.setAccessible(true);
		XMPPConnection c = (XMPPConnection) f.get(null);
		f.set(null, null);
		return c;
	}

	private static ActivityController<ChatActivity> openChat(int friendId) {
		// Builds the chat screen and runs it to resumed; name and head are fixed, so only friendId
		// selects the conversation.
		return Robolectric.buildActivity(ChatActivity.class, new Intent()
				.putExtra("friendId", friendId).putExtra("friendName", "Ann").putExtra("friendHead", "")).setup();
	}

	private static Message text(int to, String body) {
		// The message goes straight out on a taken connection, bypassing ChatActivity;
		// XmppAuth.toJid turns the numeric id into the address.
		Message m = new Message(XmppAuth.toJid("" + to), Message.Type.chat);
		m.setBody(body);
		return m;
	}

	@Test
	public void textReachesTheOtherUserIsKeptAndDeleted() throws Exception {
		// Each signup logs its user in, so the id is read from currentUser right away and the
		// connection is taken only after the login completes.
		ActsUsers.signUp("Ann");
		int ann = ContextUtil.currentUser.getId();
		waitFor(() -> XmppManager.isLoggedIn());
		first = takeConnection();
		ActsUsers.signUp("Carl");
		int carl = ContextUtil.currentUser.getId();
		waitFor(() -> XmppManager.isLoggedIn());
		second = takeConnection();
		ActsUsers.signUp("Bob");
		int bob = ContextUtil.currentUser.getId();
		waitFor(() -> XmppManager.isLoggedIn());
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();

		// The assertions that follow check what the test reads back after Bob's send: one unread
		// entry and one incoming message, both keyed by Bob's id, and an emptied input box.
		ActivityController<ChatActivity> chat = openChat(ann);
		((EditText) chat.get().findViewById(R.id.edit_chat_msg)).setText("hello Ann");
		chat.get().findViewById(R.id.button_send).performClick();
		NewMsgDao unread = NewMsgDao.getInstance(main);
		waitFor(() -> unread.getUnreadCount(0, "" + bob) == 1);
		waitFor(() -> main.findViewById(R.id.msgs_unread_calculator).getVisibility() == View.VISIBLE);
		ChatRecordDao store = ChatRecordDao.getInstance(main);
		store.loadMessages(bob);
		ChatMessage in = ContextUtil.messageCache.get("" + bob).get(0);
		assertEquals("hello Ann", in.content);
		assertEquals("IN", in.direction);
		assertEquals("", ((EditText) chat.get().findViewById(R.id.edit_chat_msg)).getText().toString());
		// The first chat is fully destroyed before another chat screen is created.
		chat.pause().stop().destroy();
		openChat(bob).pause().stop(); // leaving a chat clears its unread count
		assertEquals(0, unread.getUnreadCount(0, "" + bob));

		ChatActivity more = openChat(ann).get();
		// Ten more sends make eleven messages to Ann. The reopened screen starts at "more 0", so
		// its first page holds "more 0" to "more 9", ten messages, and the pull adds the single
		// older one.
		for (int i = 0; i < 10; i++) {
			((EditText) more.findViewById(R.id.edit_chat_msg)).setText("more " + i);
			more.findViewById(R.id.button_send).performClick();
		}
		// With the cache empty, the reopened screen has to read its page from the database.
		ContextUtil.messageCache.clear();
		ChatActivity reopened = openChat(ann).get(); // the last page, then the older one on a pull
		assertEquals("more 0", ContextUtil.messageCache.get("" + ann).get(0).content);
		// beginRefresh stands in for the pull gesture; the older page is put in front, so index 0
		// becomes the first message ever sent.
		reopened.messageList.beginRefresh();
		waitFor(() -> ContextUtil.messageCache.get("" + ann).size() == 11);
		assertEquals("hello Ann", ContextUtil.messageCache.get("" + ann).get(0).content);

		main.findViewById(R.id.home_tab_msgs).performClick();
		waitFor(() -> main.findViewById(R.id.msg_friend_list) != null);
		ListView chats = (ListView) main.findViewById(R.id.msg_friend_list);
		// The row index depends on the order of the static recentChats list, so it is reloaded
		// here and searched for Ann's id.
		store.loadRecentChats();
		int row = -1;
		for (int i = 0; i < ChatRecordDao.recentChats.size(); i++)
			if (ChatRecordDao.recentChats.get(i).friendId == ann)
				row = i;
		assertTrue(row >= 0);
		// The long-press listener is called directly with a null view and the row as both position
		// and id; confirming the dialog deletes the conversation, which the reload then shows as
		// empty.
		chats.getOnItemLongClickListener().onItemLongClick(chats, null, row, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
		store.loadMessages(ann);
		assertTrue(ContextUtil.messageCache.get("" + ann).isEmpty());

		first.sendPacket(text(bob, "hi Bob")); // Ann's record is kept from here on; Carl has none
		waitFor(() -> unread.getUnreadCount(0, "" + ann) == 1);
		// The collector is registered before Carl sends, so his packet cannot arrive unseen;
		// nextResult blocks for up to 5000 ms.
		PacketCollector toBob = XmppManager.getConnection()
				.createPacketCollector(new FromContainsFilter(XmppAuth.toJid("" + carl)));
		second.sendPacket(text(bob, "hi, Carl here"));
		toBob.nextResult(5000); // Ann writes again while Carl's name is still being fetched
		first.sendPacket(text(bob, "again"));
		// recentChats changes only on a load, so each poll reloads it; both of Ann's messages and
		// Carl's entry must be present, so neither was lost in the overlap.
		waitFor(() -> {
			store.loadRecentChats();
			return unread.getUnreadCount(0, "" + ann) == 2
					&& ChatRecordDao.recentChats.stream().anyMatch(m -> m.friendId == carl);
		});
		ListView carlChat = openChat(carl).get().messageList;
		// The adapter count includes the list's header views, so a single message gives header
		// count plus one and sits right after the headers.
		assertEquals(1 + carlChat.getHeaderViewsCount(), carlChat.getAdapter().getCount());
		assertEquals("hi, Carl here", ((ChatMessage) carlChat.getItemAtPosition(carlChat.getHeaderViewsCount())).content);

		// From here on no chat login remains for the last screen.
		XmppManager.logout();
		assertFalse(XmppManager.isLoggedIn());

		home.destroy(); // a chat left after the main screen is gone, its emoji panel opened first
		ChatActivity alone = openChat(ann).get();
		alone.findViewById(R.id.button_expression).performClick();
		assertEquals(View.VISIBLE, alone.expressionView.getVisibility());
		// Back must finish the chat screen even though no main screen exists any more.
		alone.findViewById(R.id.button_back).performClick();
		assertTrue(alone.isFinishing());
	}

	@Test
	public void sendingWithoutChatLoginKeepsTheTextAndTellsIt() throws Exception {
		// The servers are up, but the logout leaves no chat connection, so the send must fail
		// without losing the typed text.
		TestServers.start();
		XmppManager.logout();
		ChatActivity chat = openChat(1).get();
		((EditText) chat.findViewById(R.id.edit_chat_msg)).setText("later");
		chat.findViewById(R.id.button_send).performClick();
		assertEquals("网络不稳定...请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals("later", ((EditText) chat.findViewById(R.id.edit_chat_msg)).getText().toString());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.loadingProgress).getVisibility());

		int told = ShadowToast.shownToastCount(); // Enter in the box tries once, not on key up too
		// Down and up are dispatched separately; the toast count must grow by exactly one across
		// both.
		chat.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		chat.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(told + 1, ShadowToast.shownToastCount());
	}
}
