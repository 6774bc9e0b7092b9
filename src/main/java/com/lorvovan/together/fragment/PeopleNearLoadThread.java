/*
 * Fetches one page of users off the main thread and reports back through the fragment's handler.
 * It sends 102 for a non-empty list, or 107 when the list is null or empty.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.JsonUtil;

final class PeopleNearLoadThread extends Thread {
    final PeopleNearFragment fragment;

    PeopleNearLoadThread(PeopleNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String json = null;
        PeopleNearFragment.beginLoad(fragment);
        // listMode 2 is a keyword search of the search box text that always asks for offset 0 and
        // page size 20.
        if (fragment.listMode == 2) {
            // 按关键字搜索用户
            json = UserManager.getInstance().api.post("http://203.0.113.7/user/l_u_kw.act",
                    new String[]{"keyWord", "offset", "pageSize"},
                    new String[]{fragment.searchInput.getText().toString(), "0", "20"});
            fragment.fetchedUsers = json != null ? JsonUtil.parseList(json, User.class) : null;
        } else {
            UserManager manager = UserManager.getInstance();
            // 首次加载时优先使用缓存的附近的人
            if (fragment.firstLoad) {
                // Only the first load tries the cached PEOPLE list. A missing cache or an empty
                // array "[]" falls through to the network request, which pages from
                // fragment.loadedCount in steps of 20.
                json = ContextUtil.preferences.getString("PEOPLE", null);
            }
            if (json == null || json.equals("[]")) {
                json = manager.api.post("http://203.0.113.7/user/s_l_u_nb.act",
                        new String[]{"offset", "pageSize"},
                        new String[]{"" + fragment.loadedCount, "20"});
            }
            fragment.fetchedUsers = json != null ? JsonUtil.parseList(json, User.class) : null;
        }

        if (fragment.fetchedUsers != null && fragment.fetchedUsers.size() > 0) {
            fragment.handler.sendEmptyMessage(102);
        } else {
            fragment.handler.sendEmptyMessage(107);
        }
    }
}
