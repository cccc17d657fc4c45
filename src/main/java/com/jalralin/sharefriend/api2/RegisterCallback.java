/*
 * Handles the set-password reply for resetPassword. On ret 0 it gives the held user the new
 * password when that user's getCover value equals the submitted mobile, then posts
 * SET_PASSWORD_SUCCESS with the body. Ret 420 posts a message whose code is 420 with an empty
 * payload; any other ret or a parse error posts SET_PASSWORD_FAILURE.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.util.Log;

import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback extends HttpCallback {
	private final Handler handler;
	private final String mobile;
	private final String password;
	final UserManager manager;
	RegisterCallback(UserManager userManager, Handler handler, String mobile, String password) {
		this.manager = userManager;
		this.handler = handler;
		this.mobile = mobile;
		this.password = password;
	}
	@Override
	public void onSuccess(int statusCode, String body) {
		try { 
			JSONObject json = manager.parseJson(body);
			int ret = json.optInt("ret");
			Log.d("register", body);
			if (ret == 0) {
				// 保存的用户改用新密码，返回登录页时用它自动登录
				AccountInfo user = manager.getCurrentUser();
				// mobile must be non-null: a NullPointerException here is not caught by the
				// JSONException handler.
				if (user != null && mobile.equals(user.getCover())) {
					user.setAuthor(password);
				}
				manager.sendResult(handler, MessageCodes.SET_PASSWORD_SUCCESS, 0, 0, body);
				return;
			}else if (ret == 420){
				// The literal 420 becomes the message code, so the Handler must test for that
				// value rather than a MessageCodes constant.
				manager.sendResult(handler, 420, 0, 0, "");
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(body);
	}
	@Override
	public void onFailure(String body) {
		manager.sendResult(handler, MessageCodes.SET_PASSWORD_FAILURE, 0, 0, body);
	}

}
