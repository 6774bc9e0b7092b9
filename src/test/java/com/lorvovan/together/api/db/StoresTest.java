package com.lorvovan.together.api.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.model.Comment;
import com.lorvovan.together.model.Topic;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.android.CommentCache;

/** The app's stores (chat history, unread counts, contacts) and the JSON cache in preferences. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		tearDown();
		ContextUtil.currentUserId = "1";
	}

	/** Each test has its own database files: no store may keep another test's open database. */
	@After
	public void tearDown() throws Exception {
		for (Class<?> store : new Class<?>[] { ChatRecordDao.class, NewMsgDao.class, UserDb.class }) {
			Field instance = store.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ContextUtil.messageCache.clear();
		ChatRecordDao.recentChats.clear();
		ContextUtil.currentUserId = null;
	}

	@Test
	public void chatHistoryPagesRecentChatsAndDelete() {
		ChatRecordDao dao = ChatRecordDao.getInstance(context);
		for (int i = 0; i < 12; i++) {
			dao.insertMessage(new ChatMessage(5, "Amy", "amy.jpg", "m" + i, "", i % 2 == 0 ? "IN" : "OUT"));
		}
		ContextUtil.currentUserId = "2"; // another account on the same phone
		dao.insertMessage(new ChatMessage(5, "Amy", "amy.jpg", "other", "", "IN"));
		ContextUtil.currentUserId = "1";
		dao.insertMessage(new ChatMessage(6, "Bob", "bob.jpg", "hello", "", "IN"));

		// ChatActivity: the last page, oldest first; ChatHandler: the page before it
		dao.loadMessages(5);
		List<ChatMessage> shown = ContextUtil.messageCache.get("5");
		assertEquals(10, shown.size());
		assertEquals("m2", shown.get(0).content);
		assertEquals("m11", shown.get(9).content);
		assertEquals("OUT", shown.get(9).direction);
		assertEquals(2, dao.loadMoreMessages(10, 5));
		assertEquals("m0", shown.get(0).content);
		assertEquals(12, shown.size());

		// MsgFriendFragment: one row per friend with the last message, newest first
		dao.loadRecentChats();
		assertEquals(2, ChatRecordDao.recentChats.size());
		assertEquals(6, ChatRecordDao.recentChats.get(0).friendId);
		assertEquals("amy.jpg", ChatRecordDao.recentChats.get(1).friendHead);
		assertEquals("m11", ChatRecordDao.recentChats.get(1).content);

		// LoginHandler: the helper's (-10) welcome message is added once
		assertFalse(dao.hasSystemMessage());
		dao.insertMessage(new ChatMessage(-10, "小秘书", "", "欢迎", "", "IN"));
		assertTrue(dao.hasSystemMessage());

		// DeleteChatConfirm: the chat goes from the store and the cache, other accounts keep theirs
		dao.deleteMessages(5, ContextUtil.currentUserId);
		assertNull(ContextUtil.messageCache.get("5"));
		dao.refresh();
		assertEquals(Arrays.asList(-10, 6), Arrays.asList(ChatRecordDao.recentChats.get(0).friendId,
				ChatRecordDao.recentChats.get(1).friendId));
		dao.loadMessages(5);
		assertEquals(0, ContextUtil.messageCache.get("5").size());
		ContextUtil.currentUserId = "2";
		dao.loadMessages(5);
		assertEquals("other", ContextUtil.messageCache.get("5").get(0).content);
	}

	@Test
	public void unreadCountsBySenderAndGroup() {
		NewMsgDao dao = NewMsgDao.getInstance(context);
		assertEquals(0, dao.getTotalUnreadCount());
		for (int i = 0; i < 3; i++) {
			dao.incrementUnread(0, "5"); // IncomingMessageListener, per sender
		}
		dao.incrementUnread(0, "6");
		dao.incrementUnread(1, "1"); // NotificationHelper, activity reminders group
		assertEquals(3, dao.getUnreadCount(0, "5"));
		assertEquals(1, dao.getUnreadCount(0, "6"));
		assertEquals(1, dao.getUnreadCount(1, "1"));
		assertEquals(0, dao.getUnreadCount(1, "5"));
		assertEquals(5, dao.getTotalUnreadCount());

		dao.clearUnread(0, "5"); // ChatActivity opens the chat
		assertEquals(0, dao.getUnreadCount(0, "5"));
		assertEquals(2, dao.getTotalUnreadCount());
		ContextUtil.currentUserId = "2";
		assertEquals(0, dao.getTotalUnreadCount());
	}

	@Test
	public void contactsAndFriendship() {
		UserDb db = UserDb.getInstance(context);
		User zhang = user(7, "张三");
		zhang.setBirthday("1990-01-02");
		zhang.setSex(true);
		zhang.setLongitude(116.4);
		zhang.setLatitude(39.9);
		db.saveUser(zhang, 1);
		db.saveUser(user(8, "阿明"), 3);
		db.saveUser(user(9, "Bob"), 2);
		db.saveUser(user(10, "Eve"), 0);

		User read = db.getUser(7);
		assertEquals("张三", read.getName());
		assertEquals("7.jpg", read.getHead());
		assertTrue(read.getSex());
		assertEquals(116.4, read.getLongitude(), 1e-9);
		assertEquals(39.9, read.getLatitude(), 1e-9);
		assertEquals("1990-01-02", read.getBirthday());
		assertEquals("张三", db.getUserDetail(7).getName());
		assertNull(db.getUser(99));

		// ContactsActivity: friends (1) and contacts (3), sorted by pinyin
		List<User> friends = db.getFriends();
		assertEquals(2, friends.size());
		assertEquals("阿明", friends.get(0).getName());
		assertEquals("张三", friends.get(1).getName());
		assertEquals(2, db.countFriends());
		assertEquals(2, db.getFollowerCount());
		assertEquals(1, db.countContacts());

		// saving a known user again updates the row; UserManager/NotificationHelper change the relation
		zhang.setName("张三丰");
		db.saveUser(zhang, 0);
		assertEquals("张三丰", db.getUser(7).getName());
		assertEquals(1, db.getFriendship(7));
		db.updateUser(10, new String[] { "friendship" }, new String[] { "4" });
		assertTrue(db.isBlocked(10));
		assertFalse(db.isBlocked(9));
		assertEquals(2, db.countFriends());

		ContextUtil.currentUserId = "2";
		assertFalse(db.hasUser(7));
		assertEquals(0, db.getFriendship(7));
	}

	private static User user(int id, String name) {
		User u = new User();
		u.setId(id);
		u.setName(name);
		u.setHead(id + ".jpg");
		return u;
	}

	@Test
	public void cacheKeepsWhatTheScreensReadBack() {
		Activ act = new Activ();
		act.setId(12);
		act.setName("爬山");
		CommentCache.put("actInfo" + 12, act); // FetchActivityThread, read by ActDetailActivity
		assertEquals("爬山", JsonUtil.fromJson(ContextUtil.preferences.getString("actInfo12", null), Activ.class).getName());

		String reply = "[{\"id\":1,\"content\":\"好\",\"user\":{\"id\":3,\"name\":\"小明\"}}]";
		CommentCache.put("comment_s" + 12, reply); // a server reply is kept as it is
		assertEquals(reply, ContextUtil.preferences.getString("comment_s12", null));
		Comment comment = JsonUtil.parseList(ContextUtil.preferences.getString("comment_s12", null), Comment.class).get(0);
		assertEquals("小明", comment.getUser().getName());

		CommentCache.save("Theme", Arrays.asList(new Topic(1, "运动"), new Topic(2, "美食")));
		List<Topic> topics = JsonUtil.parseList(ContextUtil.preferences.getString("Theme", null), Topic.class);
		assertEquals("美食", topics.get(1).getName());
		assertEquals(2, topics.get(1).getId());
	}
}
