/*
 * Binds the push alias for the logged-in user, passing the getUrl value of the current
 * AccountInfo. When no user is logged in it does nothing.
 */
package com.jalralin.sharefriend.activity;

import com.igexin.sdk.PushManager;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;

/**
 * 个推别名设置：已登录用户以用户id作为别名
 */
final class DelayedRegisterTask implements Runnable {
    final MainActivity activity;

    DelayedRegisterTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AccountInfo user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            PushManager.getInstance().bindAlias(activity, user.getUrl());
        }
    }
}
