package com.lorvovan.together.config;

/**
 * Where the app's servers are. Each value is a setting: a Java system property, falling back to
 * the address the code names.
 */
public final class ServerConfig {
	/**
	 * Scheme and host of the backend API, e.g. "http://127.0.0.1:8080" for a local stand-in. By
	 * default over HTTPS, since logins, sign-ups and password resets send passwords and codes.
	 */
	public static String serverUrl = System.getProperty("together.server", "https://203.0.113.10");
	/** The chat (XMPP) server. */
	public static String chatHost = System.getProperty("together.chat.host", "127.0.0.1");
	public static int chatPort = Integer.parseInt(System.getProperty("together.chat.port", "5222"));
	public static String chatDomain = System.getProperty("together.chat.domain", "localhost");

	private ServerConfig() {
	}
}
