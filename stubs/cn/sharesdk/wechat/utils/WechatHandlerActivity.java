// Stand-in for ShareSDK's WechatHandlerActivity, the screen WeChat opens to hand the app a
// message. There is no WeChat to open it, so no message ever arrives; subclasses override the
// two callbacks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

	/** WeChat asks the app for a message. */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	/** WeChat asks the app to show a message. */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
