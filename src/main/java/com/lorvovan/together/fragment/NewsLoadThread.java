/*
 * Loads the first four news items of a user on a background thread. It posts the user id with
 * offset 0 and page size 4, then parses the reply into fragment.news. It tells NewsHandler the
 * outcome: message 1 for a non-empty list, 0 for a null or empty one.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.model.UserNews;
import com.lorvovan.together.utils.JsonUtil;

import java.util.List;

final class NewsLoadThread extends Thread {
    final InfoDynFragment fragment;

    NewsLoadThread(final InfoDynFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A userId of 0 means none was set, so the signed-in user's id is written back into the
        // fragment and kept for later loads.
        if (fragment.userId == 0)
            fragment.userId = ContextUtil.currentUser.getId();

        UserManager userManager = UserManager.getInstance();
        String json = userManager.api.post("http://203.0.113.10/user/l_un_bu.act",
                new String[]{"user.id", "offset", "pageSize"},
                new String[]{String.valueOf(fragment.userId), "0", "4"});
        List<UserNews> news;
        if (json != null) {
            news = JsonUtil.parseList(json, UserNews.class);
        } else {
            news = null;
        }
        fragment.news = news;
        if (fragment.news == null || fragment.news.size() == 0) {
            fragment.handler.sendEmptyMessage(0);
        } else {
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
