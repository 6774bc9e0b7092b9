// Stand-in for WeChat's WXMediaMessage (as ShareSDK ships it): a message with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
