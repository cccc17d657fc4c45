/*
 * Runnable that LoginCallback posts to its Handler; when the Handler runs it, the login-success
 * broadcast goes out through the application context.
 */
package com.jalralin.sharefriend.api2;

import android.content.Intent;

import com.jalralin.sharefriend.MyApplication;

final class LoginBroadcastTask implements Runnable {
	final LoginCallback loginCallback;
	LoginBroadcastTask(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}
	@Override
	public void run() {
		Intent intent = new Intent("LogicActions.LOGIN_SUCCESS");
		MyApplication.getInstance().sendBroadcast(intent);
		
	}
	
}
