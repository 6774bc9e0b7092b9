package com.lorvovan.together.activities;

import android.widget.Toast;

import com.lorvovan.together.utils.FileBase64Utils;
import com.lorvovan.together.utils.FileUtils;
import com.lorvovan.together.utils.android.ImageSelectCallback;
import com.lorvovan.together.utils.android.ToastUtil;
import com.lorvovan.together.xmpp.XmppManager;

import org.jivesoftware.smack.packet.Message;

/**
 * Sends a finished voice recording over the chat; success and failure are reported only by toast.
 */
final class ChatVoiceSendCallback implements ImageSelectCallback {

	final ChatActivity activity;
	
	ChatVoiceSendCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinishedRecord(String voicePath) {
		// Fails early when nothing was recorded or XMPP is not logged in.
		if (voicePath == null || !XmppManager.isLoggedIn()) {
			ToastUtil.show(activity, "发送失败", Toast.LENGTH_SHORT);
			return;
		}

		try {
			Message message = new Message();
			// The whole recording goes inline as a Base64 property, with the file name as the body.
			message.setProperty("imgData",
					FileBase64Utils.encodeFileToBase64(voicePath));
			message.setBody(FileUtils.getFileName(voicePath));
			// Any failure while encoding or sending lands in the catch, so every path ends in a
			// toast.
			activity.chat.sendMessage(message);
			ToastUtil.show(activity, "发送成功", Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(activity, "发送失败", Toast.LENGTH_SHORT);
		}
	}
}
