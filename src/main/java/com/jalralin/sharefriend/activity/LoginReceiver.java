/*
 * On a broadcast whose "result" extra is non-null, and only while UserManager has a current user,
 * it copies that user's stored values into the login fields. It then calls the activity's onClick
 * with the login button, starting a login without user input.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.wzh.R;

final class LoginReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AccountInfo accountInfo = UserManager.getInstance().getCurrentUser();
        // getExtras() must be non-null for every broadcast delivered here. The mobile field gets
        // getCover() and the password field gets getAuthor().
        if ((intent.getExtras().getString("result") != null)&&accountInfo!=null) {
            this.activity.mobileNumInput.setText(accountInfo.getCover());
            this.activity.passwordInput.setText(accountInfo.getAuthor());
            this.activity.onClick(this.activity.findViewById(R.id.btn_login));
        }
    }
}
