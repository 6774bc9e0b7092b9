/*
 * Turns incoming XMPP notices and local events into stored messages, unread counts and system
 * notifications, and sends notices to other users over XMPP. Outgoing notices put notiType,
 * userName, userHead, targetId and targetName into message properties, and handleMessage reads
 * those same properties back. showNotification is the common sink: it stores non-chat messages,
 * picks the screen to open and rate-limits sound and vibration through the two ready flags.
 * SoundResetTask and VibrateResetTask set those flags back from timer threads.
 */
package com.lorvovan.together.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.ActDetailActivity;
import com.lorvovan.together.activities.ChatActivity;
import com.lorvovan.together.activities.FirstActivity;
import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.api.db.ActiRecordDb;
import com.lorvovan.together.api.db.ClockDb;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.model.Clock;
import com.lorvovan.together.model.MsgActi;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.xmpp.XmppAuth;
import com.lorvovan.together.xmpp.XmppManager;

import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public final class NotificationHelper {
	
	/**
	 * These DAO singletons are fetched once, when the class loads, so ContextUtil.getInstance()
	 * must already return the application context before NotificationHelper is first used.
	 */
	private static ActiRecordDb msgDao = ActiRecordDb.getInstance(ContextUtil.getInstance());
	private static UserDb friendshipDao = UserDb.getInstance(ContextUtil.getInstance());
	private static NewMsgDao unreadDao = NewMsgDao.getInstance(ContextUtil.getInstance());
	private static ClockDb clockDao = ClockDb.getInstance(ContextUtil.getInstance());
	/**
	 * Cleared by showNotification when a notification vibrates, and set back to true three seconds
	 * later by VibrateResetTask on a timer thread.
	 */
	public static boolean vibrateReady = true;
	/**
	 * Works the same way as vibrateReady, but for the notification sound, and is restored by
	 * SoundResetTask.
	 */
	public static boolean soundReady = true;
	
	//角标
	public static String formatCount(int count) {
		// For example, 7 gives "7", 99 gives "99" and 150 gives "99+".
		return count > 99 ? "99+" : "" + count;
	}
	
	/**
	 * getCurrentClock must return a clock here, since its title, start time and activity id are
	 * read with no null check.
	 */
	public static void showClockNotification() {
		Clock clock = clockDao.getCurrentClock();
			// Type 5 is not 1, so showNotification also saves this reminder as a stored message;
			// the sender id is 0 and the target is the clock's activity.
			showNotification("活动时间提醒", "活动--" + clock.getActi_Title() + " 将于：" + clock.getStartTime() 
					+ "开始,请提前准备", 5, 0, "", "", clock.getActi_Id(), clock.getActi_Title());
			// The reminder counts as unread in category "1", the same category handleMessage uses
			// for notiType 4 to 7, and the broadcast tells listeners to refresh their counts.
			NewMsgDao.getInstance(ContextUtil.getInstance()).incrementUnread(1, "1");
			ContextUtil.getInstance().sendBroadcast(new Intent("SysNewMsg"));
	}
	
	/**
	 * The intent always uses the same action and request code 0, and FLAG_CANCEL_CURRENT is set,
	 * so each call replaces any alarm left by an earlier call. For example, a start time of 20:00
	 * makes the alarm fire at 17:00.
	 */
	public static void scheduleAlarm(String time) {
		Date date = DateUtils.parseChineseDateTime(time);
		AlarmManager alarmMgr = (AlarmManager)ContextUtil.getInstance().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("android.alarm.demo.action");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ContextUtil.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// 提前3小时
		alarmMgr.set(AlarmManager.RTC_WAKEUP, date.getTime() - 3 * 60 * 60 * 1000, pendingIntent);
	}
	
	/**
	 * Checks run in order and the first match wins: a path under the image folder becomes the
	 * image label, then the sound folder, then the "[/g0" marker. Type 1 means showNotification
	 * neither stores the text nor opens anything but the chat screen.
	 */
	public static void notifyMessage(String text, int fromId, String userName, String userHead) {
		String msg = text;
		if(msg != null) {
			if(msg.contains(StoragePaths.imageDir)) {
				text = "[图片]";
			} else if(msg.contains(StoragePaths.soundDir)) {
				text = "[语音]";
			} else if(msg.contains("[/g0")) {
				text = "[动画表情]";
			}
		}
		showNotification(userName, text, 1, fromId, userName, userHead, 0, "");
	}
	
	/**
	 * Does nothing when XMPP is not logged in, when there is no current user, or when username
	 * equals the current user's own id as a string. Send failures are only printed.
	 */
	public static void sendXmppNotice(String username, int type, String myName, String myHead, int targetId, String targetName, String msg) {
		if((XmppManager.isLoggedIn()) && (ContextUtil.currentUser != null)
				&& (!("" + ContextUtil.currentUser.getId()).equals(username))) {
			try {
				ChatManager chatManager = XmppManager.getConnection().getChatManager();
				// The Chat is created with a null listener, so it is used only to send and never
				// receives replies.
				Chat newChat = chatManager.createChat(XmppAuth.toJid(username), null);
				Message message = new Message();
				// These property names are the ones handleMessage reads; targetId and targetName
				// are optional there, but userName and userHead are required.
				message.setProperty("notiType", type);
				message.setProperty("userName", myName);
				message.setProperty("userHead", myHead);
				message.setProperty("targetId", targetId);
				message.setProperty("targetName", targetName);
				message.setBody(msg);
				newChat.sendMessage(message);
			} catch(XMPPException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * type selects both the stored record and the screen to open: 1 opens chat, 2 opens friend
	 * info, and any other value opens activity detail with targetId. id is the other user's id,
	 * not the notification id.
	 */
	private static void showNotification(String name, String text, int type, int id, String userName, String userHead, int targetId, String targetName) {
		// Chat messages (type 1) are not written to msgDao; every other type is saved before the
		// notification is shown.
		if(type != 1) {
			MsgActi message = new MsgActi(type, name, DateUtils.formatNow(), text, id, userName, userHead, targetId, targetName);
			msgDao.saveMessage(message);
		}
		boolean vibrateEnabled = ContextUtil.vibrateEnabled;
		boolean soundEnabled = ContextUtil.soundEnabled;
		ContextUtil ct = ContextUtil.getInstance();
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// When canChat is true, the notification always opens FirstActivity and only the "type"
		// extra is sent, whatever the type.
		if(XmppManager.canChat()) {
			intent.setClass(ct, FirstActivity.class);
		} else {
			if(type == 1) {
				intent.putExtra("friendId", id);
				intent.putExtra("friendName", userName);
				intent.putExtra("friendHead", userHead);
				intent.setClass(ct, ChatActivity.class);
			} else if(type == 2) {
				intent.putExtra("id", id);
				intent.setClass(ct, FriendInfoActivity.class);
			} else {
				intent.putExtra("targetId", targetId);
				intent.setClass(ct, ActDetailActivity.class);
			}
		}
		NotificationManager mNotificationManager = (NotificationManager) ContextUtil.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT, and notify id 0 below, mean only one
		// notification is shown at a time. Each new one replaces the last and rewrites the extras
		// of the same PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(ContextUtil.getInstance(), 0, intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n = new Notification();
		n.icon = R.drawable.alarmlogo;
		n.flags = Notification.FLAG_AUTO_CANCEL| Notification.FLAG_SHOW_LIGHTS;
		n.ledARGB = 0xff00ff00;
		n.tickerText = text;
		// Sound plays at most once in any three-second window. A second notification inside that
		// window is posted silently, because soundReady stays false until SoundResetTask runs.
		if(soundEnabled && soundReady) {
			n.defaults = Notification.DEFAULT_SOUND;
			soundReady = false;
			Timer t = new Timer();
			t.schedule(new SoundResetTask(), 3000);
		}
		if(vibrateEnabled && vibrateReady) {
			// The vibrate default is added with OR, so it does not wipe out the sound default set
			// just above; vibration is limited in the same way.
			n.defaults = n.defaults | Notification.DEFAULT_VIBRATE;
			vibrateReady = false;
			Timer t = new Timer();
			t.schedule(new VibrateResetTask(), 3000);
		}
		n.setLatestEventInfo(ContextUtil.getInstance(), name, n.tickerText, pi);
		mNotificationManager.notify(0, n);
	}
	
	/**
	 * The current user is skipped by comparing ids, so ContextUtil.currentUser must not be null.
	 * Login is checked again for each user, and a failure for one user is caught inside the loop,
	 * so the rest still get the message.
	 */
	public static void broadcastToUsers(List<User> users, String content) {
		for(int i = 0; i < users.size(); i ++) {
			try {
				if(users.get(i).getId() != ContextUtil.currentUser.getId() && XmppManager.isLoggedIn()) {
					ChatManager chatManager = XmppManager.getConnection().getChatManager();
					Chat newChat = chatManager.createChat(XmppAuth.toJid(users.get(i).getId() + ""), null);
					Message message = new Message();
					// notiType 0 carries only a body, with no userName or userHead properties.
					message.setProperty("notiType", 0);
					message.setBody(content);
					newChat.sendMessage(message);
				}
			} catch(XMPPException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The message must carry notiType, userName and userHead, because toString is called on them
	 * directly. The sender's JID username must also parse as an integer. targetId defaults to 0
	 * and targetName to an empty string when they are missing.
	 */
	public static void handleMessage(Message message) {
		int noti = Integer.valueOf(message.getProperty("notiType").toString());
		int fromId = Integer.valueOf(XmppAuth.getUsername(message.getFrom()));
		String fromName = message.getProperty("userName").toString();
		String fromHead = message.getProperty("userHead").toString();
		int targetId = 0;
		String targetName = "";
		if(message.getProperty("targetName") != null) {
			targetName = message.getProperty("targetName").toString();
		}
		if(message.getProperty("targetId") != null) {
			targetId = Integer.valueOf(message.getProperty("targetId").toString());
		}
		switch(noti) {
		case 2: //对方关注了你
			String content = fromName + " 关注了你";
			// A stored friendship of 1 or 3 becomes 3, and any other stored value becomes 2. A
			// sender not yet stored is saved as a new user with 2.
			if(friendshipDao.hasUser(fromId)) {
				int friendship = friendshipDao.getFriendship(fromId);
				if(friendship == 1 || friendship == 3) {
					friendshipDao.updateUser(fromId, new String[]{ "friendship" }, 
							new String[]{ "3" });
				} else {
					friendshipDao.updateUser(fromId, new String[]{ "friendship" }, 
							new String[]{ "2" });
				}
			} else {
				User newUser = new User(fromId + "");
				friendshipDao.saveUser(newUser, 2);
			}
			showNotification("好友关注", content, noti, fromId, fromName, fromHead, 0, "");
			break;
		// Only the stored friendship changes: 3 becomes 1 and anything else becomes 0. No
		// notification is shown, and the unread step at the end skips notiType 3.
		case 3:
			UserDb friendDao = UserDb.getInstance(ContextUtil.getInstance());
			int friendship = friendDao.getFriendship(fromId);
			if(friendship == 3) {
				friendDao.updateUser(fromId, new String[] { "friendship" },
						new String[] { "1" });
			} else {
				friendDao.updateUser(fromId, new String[] { "friendship" },
						new String[] { "0" });
			}
			break;
		case 4:
			showNotification("活动管理助手", fromName + " 参加了你的活动--" + targetName, noti, fromId, fromName, fromHead, targetId, targetName);
			break;
		// If the body holds the 取消 marker, the activity's clock is deleted and the body is
		// appended to the text. Any other body is stored as the clock's new start time. Both cases
		// are shown as type 6.
		case 6:
		case 7:
			String body = message.getBody();
			String text;
			if(!body.contains("取消")) {
				text = "活动--" + targetName + " 修改了部分内容";
				clockDao.updateStartTime(targetId, body);
			} else {
				text = "活动--" + targetName + body;
				clockDao.deleteByActivity(targetId);
			}
			showNotification("活动更改提醒", text, 6, fromId, fromName, fromHead, targetId, targetName);
			break;
		// Types 8 to 13 are only saved as messages, with the sender's name before the body, and
		// post no system notification. They are still counted as unread below.
		case 8:
			MsgActi msg = new MsgActi(noti, "来自:我创建的活动--" + targetName, DateUtils.formatNow(), (fromName + ":" 
					+ message.getBody()), fromId, fromName, fromHead, targetId, targetName);
			msgDao.saveMessage(msg);
			break;
		case 9: //广场留言
			msg = new MsgActi(noti, "来自:我的广场留言--" + targetName, DateUtils.formatNow(), (fromName + ":"
					+ message.getBody()), fromId, fromName, fromHead, targetId, targetName);
			msgDao.saveMessage(msg);
			break;
		case 10: //活动图片
			msg = new MsgActi(noti, "来自:活动--" + targetName + " 的图片", DateUtils.formatNow(), (fromName + ":"
					+ message.getBody()), fromId, fromName, fromHead, targetId, targetName);
			msgDao.saveMessage(msg);
			break;
		case 11:
			msg = new MsgActi(noti, "来自:我的评论--" + targetName, DateUtils.formatNow(), (fromName + ":"
					+ message.getBody()), fromId, fromName, fromHead, targetId, targetName);
			msgDao.saveMessage(msg);
			break;
		case 12:
			msg = new MsgActi(noti, "来自:我的评论--" + targetName, DateUtils.formatNow(), (fromName + ":"
					+ message.getBody()), fromId, fromName, fromHead, targetId, targetName);
			msgDao.saveMessage(msg);
			break;
		case 13:
			msg = new MsgActi(noti, "来自:我的评论--" + targetName, DateUtils.formatNow(), (fromName + ":"
					+ message.getBody()), fromId, fromName, fromHead, targetId, targetName);
			msgDao.saveMessage(msg);
			break;
		}
		// Unread category: notiType 2 goes to "2", 4 to 7 go to "1", and all others, such as 8 to
		// 13, go to "0". For example, notiType 9 adds one unread to "0" and sends the SysNewMsg
		// broadcast.
		if(noti != 3) {
			int type = 0;
			if(noti == 2) {
				type = 2;
			} else if(noti > 3 && noti < 8) {
				type = 1;
			}
			unreadDao.incrementUnread(1, type + "");
			ContextUtil.getInstance().sendBroadcast(new Intent("SysNewMsg"));
		}
	}
	
	/**
	 * Removes every notification this app has posted; SessionManager.logout calls it.
	 */
	public static void cancelAll() {
		NotificationManager manager = (NotificationManager)ContextUtil.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
	
	/**
	 * Uses the same guards as sendXmppNotice but sends an empty body and no target properties. The
	 * receiver therefore sees targetId 0 and an empty targetName.
	 */
	public static void sendXmppNoticeNoBody(String username, int type, String userName, String userHead) {
		if((XmppManager.isLoggedIn()) && (ContextUtil.currentUser != null)
				&& (!("" + ContextUtil.currentUser.getId()).equals(username))) {
			try {
				ChatManager chatManager = XmppManager.getConnection().getChatManager();
				Chat newChat = chatManager.createChat(XmppAuth.toJid(username), null);
				Message message = new Message();
				message.setProperty("notiType", type);
				message.setProperty("userName", userName);
				message.setProperty("userHead", userHead);
				message.setBody("");
				newChat.sendMessage(message);
			} catch(XMPPException e) {
				e.printStackTrace();
			}
		}
	}
	
}
