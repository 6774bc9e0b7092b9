/*
 * Lazily created singleton around one ActivityApi for activity requests: joining, leaving or
 * cancelling, listing participants and activities, liking and commenting. It also provides a
 * static expiry check. The list methods parse JSON replies into model lists and return null when
 * no reply comes back.
 */
package com.lorvovan.together.manager;

import android.os.Handler;

import com.lorvovan.together.api.ActivityApi;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.StringUtil;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.CommentCache;

import java.util.Date;
import java.util.List;

public final class ActivityManager {
    private static ActivityManager instance;
    public ActivityApi api;

    {
        api = new ActivityApi();
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }

        return instance;
    }


    // 判断活动是否过期
    public static boolean isExpired(String actTime) {
        // Compares epoch milliseconds, so a time exactly equal to now is not yet expired. The
        // string must be in the minute format that parseChineseDateMinutes reads.
        Date now = new Date();
        Date time = DateUtils.parseChineseDateMinutes(actTime);
        return (now.getTime() - time.getTime()) > 0;
    }

    // 参加、退出或取消活动
    public final int postActivityAction(String url, int activityId, Handler handler) {
        int result;
        String json = api.postRaw(url, new String[]{"activity.id"},
                new String[]{String.valueOf(activityId)});
        // "610" is checked before success and gives message 103 with result 2. A success reply
        // gives 100 with 1, and anything else gives 101 with 0, so callers get both a return code
        // and a handler message.
        if (json.equals("610")) {
            handler.sendEmptyMessage(103);
            result = 2;
        } else if (StringUtil.isSuccess(json)) {
            handler.sendEmptyMessage(100);
            result = 1;
        } else {
            handler.sendEmptyMessage(101);
            result = 0;
        }
        return result;
    }


    // 获取活动参与者
    public final List<User> getJoinedUsers(String url, int activityId, int offset, int pageSize) {
        List<User> users;
        String json = api.post(url, new String[]{"activity.id", "offset", "pageSize"},
                new String[]{String.valueOf(activityId), "" + offset, "" + pageSize});
        if (json != null) {
            // Every non-null reply is cached under "join_s" plus the id, whatever the offset, so a
            // later page overwrites an earlier one.
            String key = "join_s" + activityId;
            CommentCache.saveString(key, json);
            users = JsonUtil.parseList(json, User.class);
        } else {
            users = null;
        }
        return users;
    }

    public final List<Activ> getActivities(String url, boolean loadCache, int defaultId, int offset) {
        List<Activ> acts = null;
        String json;
        if (loadCache) {
            String key = "ACT" + defaultId;
            json = ContextUtil.preferences.getString(key, null);
        } else {
            json = null;
        }
        // An empty "[]" cache is treated like a miss and fetched again. Pages are always requested
        // ten at a time from offset.
        if (json == null || json.equals("[]")) {
            json = api.post(url, new String[]{"offset", "pageSize"},
                    new String[]{String.valueOf(offset), "10"});
        }
        if (json != null) {
            acts = JsonUtil.parseList(json, Activ.class);
        }
        return acts;
    }

    public final boolean likeActivity(int id){
        return api.postSucceeded("http://203.0.113.10/act/l_a.act", new String[]{"activity.id"},
                new String[]{String.valueOf(id)});
    }

    /**
     * The message is encoded before sending, and a fixed error text is handed to
     * postWithErrorMessage as its last argument.
     */
    public final boolean addComment(int id,String message){
        return api.postWithErrorMessage("http://203.0.113.10/common/s_a_c.act",
                new String[]{"comment.content", "comment.activity.id"},
                new String[]{TextUtil.encode(message), String.valueOf(id)},
                "此活动已被删除");
    }
}
