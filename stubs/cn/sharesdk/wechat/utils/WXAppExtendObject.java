// Stand-in for WeChat's WXAppExtendObject (as ShareSDK ships it): app data carried in a message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
