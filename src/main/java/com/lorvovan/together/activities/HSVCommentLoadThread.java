/*
 * Loads one page of comments for the picture on display, from the preference cache when allowed or
 * else from the server, and reports to HSVActivity's handler.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.ActiPicManager;
import com.lorvovan.together.model.ApicComment;
import com.lorvovan.together.utils.JsonUtil;

final class HSVCommentLoadThread extends Thread {
    final HSVActivity activity;

    HSVCommentLoadThread(HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String cache = null;
        ActiPicManager actiPicManager = ActiPicManager.getInstance();
        // displayIndex is one-based, so index 1 reads picIds[0].
        int picId = activity.picIds[activity.displayIndex - 1];
        int offset = activity.loadedCount;
        int pageSize = activity.pageSize;
        if (activity.loadEnabled) {
            cache = ContextUtil.preferences.getString("ApicComment" + picId, null);
        }
        // A missing or empty-array cache entry falls through to the server, which gets loadedCount
        // as offset.
        if (cache == null || cache.equals("[]")) {
            cache = actiPicManager.api.post("http://203.0.113.10/act/l_apc_bap.act", new String[]{"activityPicture.id", "offset", "pageSize"}, new String[]{picId + "", offset + "", pageSize + ""});
        }
        this.activity.newComments = cache != null ? JsonUtil.parseList(cache, ApicComment.class) : null;
        // null means the request or parse failed, while an empty list means no comments;
        // HSVHandler's 107 case tells these apart.
        if (this.activity.newComments == null || this.activity.newComments.size() <= 0) {
            this.activity.handler.sendEmptyMessage(107);
            return;
        }
        // Example: offset 0 and 20 new comments move loadedCount to 20, the next page's offset.
        this.activity.loadedCount += this.activity.newComments.size();
        this.activity.handler.sendEmptyMessage(102);
    }
}
