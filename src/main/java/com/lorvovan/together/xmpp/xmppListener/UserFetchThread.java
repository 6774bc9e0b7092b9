/*
 * Background thread used by IncomingMessageListener when a sender is unknown locally: it posts the
 * user id to a profile endpoint, saves the first parsed user into the owner's contact store, reads
 * the user back from that store and stores the message through owner.storeMessage. If neither the
 * request nor the store yields a user, the message is dropped.
 */
package com.lorvovan.together.xmpp.xmppListener;

import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.HttpUtils;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.StringUtil;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

/**
 * 获取发送方的用户信息，然后保存收到的消息
 * 
 */
final class UserFetchThread extends Thread {
	private final int userId;
	private final Message message;
	private final List<ChatMessage> messages;
	final IncomingMessageListener owner;

	UserFetchThread(IncomingMessageListener owner, int userId, Message message, List<ChatMessage> messages) {
		this.owner = owner;
		this.userId = userId;
		this.message = message;
		this.messages = messages;
	}

	@Override
	final public void run() {
		String url = "http://203.0.113.10/user/f_u.act";
		String[] paramNames = { "user.id" };
		String[] paramValues = { String.valueOf(userId) };
		// Blocking network call, which is why this runs off the packet thread.
		String result = HttpUtils.getInstance().postRequest(url, paramNames, paramValues);
		User user;
		if (StringUtil.hasText(result)) {
			List<User> users = JsonUtil.parseList(result, User.class);
			// An empty or unreadable answer saves nothing.
			if (users != null && !users.isEmpty()) {
				user = users.get(0);
				owner.contactStore.saveUser(user,0);
			}
		}
		// Reading back from the store means a user saved earlier still lets the message through
		// when the request fails.
		user = owner.contactStore.getUser(userId);
		if (user != null)
			owner.storeMessage(message, messages, userId, user.getName(), user.getHead());
	}
}
