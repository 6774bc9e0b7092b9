/*
 * Lazily created singleton that links PagedApi requests to the local UserDb. syncFriends saves a
 * fixed helper user with friendship 0 and marks users from the first paged list with 3. Users from
 * the second list get 1, unless they already hold 2 or 3, in which case they get 3. The order
 * matters, because the second pass reads values written by the first.
 */
package com.lorvovan.together.manager;

import com.lorvovan.together.api.PagedApi;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class UserManager {
    private static UserManager instance;
    public PagedApi api;
    private UserDb userDao;

    {
        api = new PagedApi();
        // The database is opened once, with the context from ContextUtil.
        userDao = UserDb.getInstance(ContextUtil.getInstance());
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public final User getLocalUser(int uid) {
        return userDao.getUser(uid);
    }

    public final boolean isUserValid(String url, int userId) {
        String json = api.postRaw(url, new String[]{"user.id"}, new String[]{String.valueOf(userId)});
        // A "610" reply counts as valid, the same as a success reply.
        return StringUtil.isSuccess(json) || json.equals("610");
    }

    public final void syncFriends() {
        User plusUser = new User(-10, "加一小秘书", "", "加一小秘书");
        userDao.saveUser(plusUser, 0);

        List<User> friends = new ArrayList<User>();
        String jsonFriends = api.getPagedList("http://203.0.113.10/user/s_l_bf.act");
        if (jsonFriends != null) {
            friends = JsonUtil.parseList(jsonFriends, User.class);
            // Known users only have friendship overwritten with 3; unknown ones are inserted with
            // 3.
            for (int i = 0; i < friends.size(); i++) {
                User user = friends.get(i);
                if (userDao.hasUser(user.getId())) {
                    userDao.updateUser(user.getId(), new String[]{"friendship"}, new String[]{"3"});
                } else {
                    userDao.saveUser(user, 3);
                }
            }
        }

        // The list is cleared before reuse. If the second request returns null, it stays empty.
        friends.clear();
        String jsonFans = api.getPagedList("http://203.0.113.10/user/s_l_f.act");
        if (jsonFans != null) {
            friends = JsonUtil.parseList(jsonFans, User.class);
            for (int i = 0; i < friends.size(); i++) {
                User user = friends.get(i);
                if (userDao.hasUser(user.getId())) {
                    int relation = userDao.getFriendship(user.getId());
                    // Example: a user already at 3 from the first list stays 3, one at 2 becomes
                    // 3, and one at 0 becomes 1.
                    if (relation != 2 && relation != 3){
                        userDao.updateUser(user.getId(),
                                new String[]{"friendship"},
                                new String[]{"1"});
                    }else {
                        userDao.updateUser(user.getId(),
                                new String[]{"friendship"},
                                new String[]{"3"});
                    }
                } else {
                    userDao.saveUser(user, 1);
                }
            }
        }
        friends.clear();
    }
}
