/*
 * Handles each incoming message packet: processPacket sorts it into a chat message, a notice, or a
 * packet to drop, and sends chat messages either straight to storeMessage or, when the sender is
 * not in the local contact store, through a UserFetchThread that calls storeMessage later.
 * storeMessage writes any attached media to disk, builds an "IN" ChatMessage, appends it to the
 * sender's list in ContextUtil.messageCache, persists it, raises the unread count, may post a
 * notification and broadcasts refresh intents. The fields user and messages are overwritten on
 * every packet.
 */
package com.lorvovan.together.xmpp.xmppListener;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.lorvovan.together.activities.ChatActivity;
import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.FileUtils;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.xmpp.XmppAuth;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * 收到对方信息的时候触发，信息的具体处理
 * 
 */
public final class IncomingMessageListener implements PacketListener {
	User user = null;
	List<ChatMessage> messages;

	ChatRecordDao messageStore = ChatRecordDao.getInstance(ContextUtil.getInstance());
	NewMsgDao unreadStore = NewMsgDao.getInstance(ContextUtil.getInstance());
	/**
	 * Also read and written by UserFetchThread, which saves fetched users here before calling
	 * storeMessage.
	 */
	UserDb contactStore = UserDb.getInstance(ContextUtil.getInstance());

	/**
	 * store the message sent from remote, and notify if needed
	 * 
	 * @param msg
	 *            the message to be stored
	 * @param chatMessages
	 *            the cached messages of the conversation
	 * @param chatId
	 *            the conversation Id
	 * @param userName
	 *            the name of the user
	 * @param userHead
	 *            the head image of the user
	 */
	final void storeMessage(Message msg, List<ChatMessage> chatMessages, int chatId, String userName, String userHead) {
		String body = null;
		// An imgData property carries file content as Base64 while the body holds the file name;
		// type code 1 picks the sound directory, any other code the image directory.
		if (msg.getProperty("imgData") != null) {
			int fileType = FileUtils.getFileTypeCode(msg.getBody());
			String baseDir;
			if (fileType == 1) {
				// sound
				baseDir = StoragePaths.soundDir;
				body = StoragePaths.soundDir + "/" + msg.getBody();
			} else {
				// image
				baseDir = StoragePaths.imageDir;
				body = StoragePaths.imageDir + "/" + msg.getBody();
			}

			String dataBody = msg.getProperty("imgData").toString();
			// Bytes are written only when the joined path stays under the base directory; the
			// message is still recorded with that path either way.
			if (dataBody != null && isInsideDir(baseDir, body)) {
				byte[] data = Base64.decode(dataBody, Base64.DEFAULT);
				FileUtils.writeBytesToFile(data, body);
			}
		} else {
			body = msg.getBody();
		}

		// A delayed-delivery extension carries the original send time, which is shown relative to
		// now; without one the current time is used.
		DelayInformation delay = (DelayInformation) msg.getExtension("x", "jabber:x:delay");
		String currentDate = delay == null ? DateUtils.formatNow() : DateUtils.formatTimeAgo(DateUtils
				.formatChineseDateTime(delay.getStamp()));

		final ChatMessage chatMessage = new ChatMessage(chatId, userName, userHead, body,
				currentDate, "IN");
		unreadStore.incrementUnread(0, "" + chatId);
		chatMessages.add(chatMessage);
		messageStore.insertMessage(chatMessage);
		// Notifies when the sender is not the friend named by ChatActivity.friendName, or always
		// when ContextUtil.notificationsEnabled is true.
		if (!ChatActivity.friendName.equals(chatMessage.name)
				|| ContextUtil.notificationsEnabled) {
			NotificationHelper.notifyMessage(TextUtil.formatMessageContent(chatMessage.content),
					chatMessage.userId, chatMessage.name, chatMessage.head);
		}

		Intent intent = new Intent("com.tarena.xmpp.chat.up.message.action");
		intent.setData(Uri.parse("xmpp://" + chatId));
		ContextUtil.getInstance().sendBroadcast(intent);

		ContextUtil.getInstance().sendBroadcast(new Intent("ChatNewMsg"));
	}

	/**
	 * Compares canonical paths, appending a separator so a sibling like /a/imgx does not match
	 * base /a/img; e.g. /a/img/../x.png resolves to /a/x.png and returns false, as does any
	 * IOException.
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	final public void processPacket(Packet packet) {
		Message msg = (Message) packet;
		Log.i("xmppchat", "come:" + msg.getFrom() + "  to " + msg.getTo() + "   :  " + msg.getBody());
		int remoteId;
		// A sender address containing this fixed name maps to id -10; any other sender's username
		// must be numeric, or Integer.valueOf throws NumberFormatException.
		if (msg.getFrom().contains("加一小秘书"))
			remoteId = -10;
		else
			remoteId = Integer.valueOf(XmppAuth.getUsername(msg.getFrom()));
		String notiType = null;
		if (msg.getProperty("notiType") != null)
			notiType = msg.getProperty("notiType").toString();
		// Plain messages (no notiType, or notiType 0) with a non-blank body from a non-blocked
		// sender are stored; a packet with no body, such as a typing notice, is not.
		if ((notiType == null || (notiType != null && Integer.valueOf(notiType) == 0))
				&& msg.getBody() != null && !"".equals(msg.getBody().trim())
				&& !UserDb.getInstance(ContextUtil.getInstance()).isBlocked(remoteId)) {
			// normal message
			messages = ContextUtil.messageCache.get("" + remoteId);
			// The new list is put into the shared cache, so later packets and screens reading that
			// cache see the same list object.
			if (messages == null) {
				messages = new ArrayList<ChatMessage>();
				ContextUtil.messageCache.put("" + remoteId, messages);
			}

			user = contactStore.getUserDetail(remoteId);

			// Unknown senders are resolved on a background thread, so the message is stored after
			// processPacket returns.
			if (user == null) {
				new UserFetchThread(this, remoteId, msg, messages).start();
			} else
				storeMessage(msg, messages, remoteId, user.getName(), user.getHead());
		} else if (notiType != null) {
			// Packets with a non-zero notiType, or notiType 0 but a blank body, go to the notice
			// handler unless the sender is blocked; packets with neither notiType nor body are
			// dropped.
			if (!UserDb.getInstance(ContextUtil.getInstance()).isBlocked(remoteId))
				NotificationHelper.handleMessage(msg);
		}
	}
}
