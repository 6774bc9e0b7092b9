package com.lorvovan.together.adapter;

/**
 * 一条聊天消息。一条消息属于和一个好友的会话：userId/name/head 是这个好友（对方）的 id、昵称和头像，
 * 收到的消息（"IN"）和发出的消息（"OUT"）都一样；最近会话列表（ChatRecordDao.recentChats）里以
 * friendId/friendName/friendHead 读同样的值。content 是文字，或图片、语音的本地路径；time 是显示的时间。
 */
public final class ChatMessage {
	public int userId;
	public String name;
	public String head;
	public String content;
	public String time;
	/** "IN" 收到，"OUT" 发出 */
	public String direction;

	public int friendId;
	public String friendName;
	public String friendHead;

	public ChatMessage(int userId, String name, String head, String content, String time,
			String direction) {
		this.userId = userId;
		this.name = name;
		this.head = head;
		this.content = content;
		this.time = time;
		this.direction = direction;
		this.friendId = userId;
		this.friendName = name;
		this.friendHead = head;
	}
}
