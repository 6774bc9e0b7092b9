/*
 * Holds the one process-wide chat connection, and builds, connects and drops it on demand.
 * initialize builds the object with its chat-message handlers, getConnection builds it if needed
 * and connects it, and logout disconnects and discards it; all three are synchronized on the
 * class. The state queries read the volatile field without locking. connecting is a shared flag
 * that startConnectThread sets and the connect thread and XmppAuth clear.
 */
package com.lorvovan.together.xmpp;

import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.xmpp.xmppListener.IncomingMessageListener;
import com.lorvovan.together.xmpp.xmppListener.OutgoingMessageInterceptor;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;

/**
 * 和聊天服务器（ServerConfig 的 chatHost、chatPort、chatDomain）的连接。收到的聊天消息交给
 * IncomingMessageListener，发出的交给 OutgoingMessageInterceptor（保存、广播、通知）。
 */
public final class XmppManager {
	private static volatile XMPPConnection connection = null;
	/** 连接线程正在连接、登录 */
	public static volatile boolean connecting = false;
	private static final XmppConnectionListener connectionListener = new XmppConnectionListener();

	/**
	 * 建立连接对象（还不连接）并挂上消息的处理；已有连接时不变
	 */
	public static synchronized void initialize() {
		if (connection != null)
			return;
		ConnectionConfiguration config = new ConnectionConfiguration(ServerConfig.chatHost,
				ServerConfig.chatPort, ServerConfig.chatDomain);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		// 掉线后由 KeepAliveTask、NetworkChangeReceiver、ChatActivity 调 startConnectThread 重连
		config.setReconnectionAllowed(false);
		XMPPConnection conn = new XMPPConnection(config);
		// Only messages of type chat reach the incoming listener and the outgoing interceptor;
		// other message types and other packets pass them by.
		PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
		conn.addPacketListener(new IncomingMessageListener(), filter);
		conn.addPacketInterceptor(new OutgoingMessageInterceptor(), filter);
		connection = conn;
	}

	/**
	 * 连接对象；没有连上时先连接（连不上时返回未连接的连接对象）
	 */
	public static synchronized XMPPConnection getConnection() {
		if (connection == null)
			initialize();
		// A failed connect is only printed; callers get back the unconnected object and must check
		// isConnected themselves.
		if (!connection.isConnected()) {
			try {
				connection.connect();
				// Smack takes connection listeners only while connected
				if (connection.isConnected())
					connection.addConnectionListener(connectionListener);
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		return connection;
	}

	public static boolean isConnected() {
		// The volatile field is copied into a local, so a concurrent logout cannot null it between
		// the check and the call.
		XMPPConnection conn = connection;
		return conn != null && conn.isConnected();
	}

	/**
	 * 连着并已登录，可以聊天
	 */
	public static boolean canChat() {
		return isConnected() && isLoggedIn();
	}

	/**
	 * 有过连接，现在断了
	 */
	public static boolean isDisconnected() {
		XMPPConnection conn = connection;
		return conn != null && !conn.isConnected();
	}

	public static boolean isLoggedIn() {
		XMPPConnection conn = connection;
		return conn != null && conn.isAuthenticated();
	}

	/**
	 * 断开并丢掉连接，下次 getConnection 重新建立
	 */
	public static synchronized void logout() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	/**
	 * 在后台线程里连接并登录；调用者先看 connecting，避免同时开几个
	 */
	public static void startConnectThread() {
		// The flag is raised before the thread starts, so a caller that checks connecting right
		// afterwards sees it set.
		connecting = true;
		new XmppConnectThread().start();
	}
}
