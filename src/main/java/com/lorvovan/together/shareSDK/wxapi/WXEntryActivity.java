/*
 * Receives WeChat callbacks through the ShareSDK WechatHandlerActivity base. A get-message request
 * from WeChat simply opens MainActivity. A show-message request that carries a WXAppExtendObject
 * shows that object's extInfo in a short toast, and any other media object is ignored.
 */
package com.lorvovan.together.shareSDK.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.lorvovan.together.activities.MainActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg)
	{
		Intent iLaunchMyself = new Intent(this, MainActivity.class);
		startActivity(iLaunchMyself);
	}
		@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null ) {
			if (msg.mediaObject!=null && msg.mediaObject instanceof WXAppExtendObject) {
				WXAppExtendObject extendObject = (WXAppExtendObject) msg.mediaObject;
				Toast.makeText(this, extendObject.extInfo, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
