/*
 * Intercepts each outgoing message before it is sent and records it the way incoming messages are
 * recorded: ordinary messages get an "OUT" ChatMessage appended to the recipient's list in
 * ContextUtil.messageCache, saved to the chat record store, and announced with the same two
 * refresh broadcasts. The fields messages is overwritten on every packet.
 */
package com.lorvovan.together.xmpp.xmppListener;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lorvovan.together.activities.ChatActivity;
import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.FileUtils;
import com.lorvovan.together.xmpp.XmppAuth;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 拦截本方发送的消息，保存到本地记录并通知界面刷新
 * 
 */
public final class OutgoingMessageInterceptor implements PacketInterceptor {
	List<ChatMessage> messages;

	@Override
	public final void interceptPacket(final Packet packet) {
		Message msg = (Message) packet;
		Log.i("xmppchat", "send:" + msg.getFrom() + "  to " + msg.getTo() + "   :  "
				+ msg.getBody());

		// Parsed before any filtering, so a recipient with a non-numeric username throws
		// NumberFormatException for notice packets too.
		final int friendId = Integer.valueOf(XmppAuth.getUsername(msg.getTo()));

		// Only packets without notiType and with a sender address are recorded.
		if (msg.getProperty("notiType") == null && msg.getFrom() != null) {
			messages = ContextUtil.messageCache.get("" + friendId);
			if (messages == null) {
				messages = new ArrayList<ChatMessage>();
				ContextUtil.messageCache.put("" + friendId, messages);
			}

			String body = null;
			// Only the local path is built here; no bytes are written and no directory check is
			// made, unlike the incoming path.
			if (msg.getProperty("imgData") != null) {
				int fileType = FileUtils.getFileTypeCode(msg.getBody());
				if (fileType == 1) {
					// sound
					body = StoragePaths.soundDir + "/" + msg.getBody();
				} else {
					// image
					body = StoragePaths.imageDir + "/" + msg.getBody();
				}
			} else {
				body = msg.getBody();
			}
			// Name and head come from ChatActivity's static fields, not from a lookup by friendId.
			ChatMessage chatMessage = new ChatMessage(friendId, ChatActivity.friendName,
					ChatActivity.friendHead, body, DateUtils.formatNow(), "OUT");
			messages.add(chatMessage);
			ChatRecordDao.getInstance(ContextUtil.getInstance()).insertMessage(chatMessage);

			Intent intent = new Intent("com.tarena.xmpp.chat.up.message.action");
			intent.setData(Uri.parse("xmpp://" + friendId));
			ContextUtil.getInstance().sendBroadcast(intent);

			ContextUtil.getInstance().sendBroadcast(new Intent("ChatNewMsg"));
		}
	}
}
