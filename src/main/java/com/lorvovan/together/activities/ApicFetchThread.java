/*
 * Fetches one page of pictures for the activity off the UI thread. While hasMore is set it first
 * reads the JSON cached under "apic" plus the activity id. If that cache is missing or holds "[]",
 * it asks the server for up to 9 items starting at offset picCount. The parsed list goes into
 * loadedPics, then the handler gets 102 if the list has items and 107 otherwise.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.ActiPic;
import com.lorvovan.together.api.BaseApi;
import com.lorvovan.together.manager.ActiPicManager;
import com.lorvovan.together.utils.JsonUtil;

final class ApicFetchThread extends Thread {
	
	final ApicActivity activity;
	
	ApicFetchThread(ApicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 确保管理器已初始化
		ActiPicManager.getInstance();
		int id = activity.activity.getId();
		String res = null;
		// 先读缓存，缓存为空时再请求服务器
		if (activity.hasMore) {
			res = ContextUtil.preferences.getString("apic" + id, null);
		}
		if (res == null || res.equals("[]")) {
			res = BaseApi.post("http://203.0.113.10/act/l_ap_ba.act",
					new String[]{"activity.id", "offset", "pageSize"},
					new String[]{"" + id, "" + activity.picCount, "9"});
		}
		// A null response leaves loadedPics null, which falls through to message 107.
		activity.loadedPics = (res != null) ? JsonUtil.parseList(res, ActiPic.class) : null;

		if (activity.loadedPics != null && activity.loadedPics.size() > 0) {
			activity.handler.sendEmptyMessage(102);
		} else {
			activity.handler.sendEmptyMessage(107);
		}
	}
}
