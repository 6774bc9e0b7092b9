/*
 * Loads one activity's details from the server on a background thread. It posts the target id,
 * parses the JSON reply as a list and keeps the first element on the detail page. It then caches
 * that element and signals the handler with 104 on success, or 105 when nothing was found.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.api.ActivityApi;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.android.CommentCache;

import java.util.List;

/**
 * Thread for load the activity info from server
 */
final class FetchActivityThread extends Thread {
    final ActDetailActivity activity;

    FetchActivityThread(ActDetailActivity actDetailActivity) {
        activity = actDetailActivity;
    }

    public void run() {
        ActDetailActivity actDetailActivity = this.activity;
        ActivityManager manager = ActivityManager.getInstance();
        int targetId = activity.targetId;
        ActivityApi httpHelper = manager.api;
        // The request sends a single form field whose value is the page's targetId.
        String result = ActivityApi.post("http://203.0.113.10/act/f_a.act", new String[]{"activity.id"},
                new String[]{String.valueOf(targetId)});
        // A null response, a parse that gives null, or an empty list all leave the page's activity
        // field null.
        List<Activ> found = result != null ? JsonUtil.parseList(result, Activ.class) : null;
        actDetailActivity.activity = found != null && found.size() > 0 ? found.get(0) : null;
        if (this.activity.activity != null) {
            // The cache key joins a fixed prefix with the target id; for example, targetId 42
            // gives actInfo42.
            CommentCache.put("actInfo" + activity.targetId, activity.activity);
            activity.handler.sendEmptyMessage(104);
            return;
        } else {
            activity.handler.sendEmptyMessage(105);
            return;
        }
    }
}
