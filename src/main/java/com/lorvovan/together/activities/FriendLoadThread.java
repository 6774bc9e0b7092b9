package com.lorvovan.together.activities;

import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.JsonUtil;

import java.util.List;

final class FriendLoadThread extends Thread {
    final FriendInfoActivity activity;

    FriendLoadThread(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Waits one second before the request; an interrupt is only logged and the load goes
            // on.
            sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        UserManager userManager = UserManager.getInstance();
        String json = userManager.api.post("http://203.0.113.10/user/f_u.act", new String[]{"user.id"},
                new String[]{String.valueOf(activity.userId)});
        // A failed call answers null or a word such as "timeout", which holds no user.
        final List<User> found = json != null ? JsonUtil.parseList(json, User.class) : null;
        final User user = found != null && found.size() > 0 ? found.get(0) : null;
        // On failure activity.user is cleared and then refilled from the local store, which may
        // still leave it null.
        activity.user = user;
        if (user == null) {
            activity.user = UserManager.getInstance().getLocalUser(activity.userId);
            // A user known here was shown by onCreate already; for any other, the failure is told.
            if (activity.user == null)
                activity.handler.sendEmptyMessage(4);
            return;
        }
        // 102 is posted only when the server returned at least one user; only the first one is
        // used.
        activity.handler.sendEmptyMessage(102);
    }
}
