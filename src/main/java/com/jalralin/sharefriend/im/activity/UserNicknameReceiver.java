/*
 * Listens for nickname-change broadcasts. When the broadcast's userId matches the detail screen's
 * user, it updates that user's nickname and redraws the profile with showUserInfo.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserNicknameReceiver extends BroadcastReceiver {
  UserNicknameReceiver(IMUserDetailActivity paramIMUserDetailActivity) {
    activity = paramIMUserDetailActivity;
  }

  public final void onReceive(Context paramContext, Intent paramIntent) {
    String str1 = paramIntent.getStringExtra("userId");
    String str2 = paramIntent.getStringExtra("nickName");
    // The broadcast must carry a userId extra, because equals is called on it; updates for other
    // users are ignored.
    if (str1.equals(activity.userId)) {
      activity.userInfo.setNickName(str2);
      activity.showUserInfo();
    }
  }

  final IMUserDetailActivity activity;
}
