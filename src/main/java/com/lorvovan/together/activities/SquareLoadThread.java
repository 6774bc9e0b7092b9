/*
 * Loads one page of square messages in the background for the activity's topic tag. On the first
 * load it tries the JSON cached in preferences. Otherwise it posts the tag, loadedCount as the
 * offset and a page size of 10. The parsed list goes into fetchedMessages, and the handler gets
 * 102 for a non-empty page or 107 for a null or empty one.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.manager.TopicRequest;
import com.lorvovan.together.utils.JsonUtil;

/**
 * 加载留言线程
 */
final class SquareLoadThread extends Thread {

    SquareLoadThread(SquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TopicRequest request = TopicRequest.getInstance();
        // Copied once at the start, so the request uses the values in place when the thread began.
        boolean firstLoad = activity.firstLoad;
        int tag = activity.tag;
        int loadedCount = activity.loadedCount;
        String jsonData;

        // 尝试从本地JSON数据缓存中获取数据
        jsonData = firstLoad ? ContextUtil.preferences.getString("Square" + tag, null) : null;
        // An empty cached array counts as no cache, so the server is asked instead. For example,
        // tag 3 reads the key Square3.
        if (jsonData == null || jsonData.equals("[]")) {
            jsonData = request.api.post("http://203.0.113.10/topic/l_tm_bt.act",
                    new String[]{"topic.id", "offset", "pageSize"},
                    new String[]{String.valueOf(tag), String.valueOf(loadedCount), "10"});
        }
        activity.fetchedMessages = jsonData != null ? JsonUtil.parseList(jsonData, TopicMessage.class) : null;
        if (activity.fetchedMessages != null && activity.fetchedMessages.size() > 0) {
            activity.handler.sendEmptyMessage(102);
        } else {
            activity.handler.sendEmptyMessage(107);
        }
    }

    final SquareActivity activity;

}
