// Stand-in for ShareSDK's PlatformDb: a platform's stored sign-in (token and user id), valid while
// there is a token. The stand-in never receives one.
package cn.sharesdk.framework;

public class PlatformDb {
	String token;
	String userId;

	public boolean isValid() {
		return token != null;
	}

	public String getUserId() {
		return userId;
	}
}
