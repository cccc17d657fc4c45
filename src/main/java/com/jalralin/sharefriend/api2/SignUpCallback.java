/*
 * Handles the registration reply. On ret 0 it makes the parsed "user" the current user with the
 * submitted password, saves the reply with the password added to "user_info" and posts
 * REGISTER_SUCCESS. Ret 420 and 250 post messages with those literal codes, and 250 also toasts
 * "msg".
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.util.Log;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SignUpCallback extends HttpCallback {
	private final Handler handler;
	private final String password;
	final UserManager manager;
	SignUpCallback(UserManager userManager, Handler handler, String password) {
		this.manager = userManager;
		this.handler = handler;
		this.password = password;
	}
	@Override
	public void onSuccess(int statusCode, String body) {
		try { 
			JSONObject json = manager.parseJson(body);
			int ret = json.optInt("ret");
			String msg=json.optString("msg");
			Log.d("register", "ret=" + ret);
			if (ret == 0) {
				// Unlike login, no UserDao save, broadcast or IM connection follows.
				JSONObject userObject = json.optJSONObject("user");
				manager.currentUser = manager.parseUser(userObject);
				manager.currentUser.setAuthor(password);
				// A missing "user" object makes parseUser throw a NullPointerException, which the
				// JSONException catch below does not handle.
				userObject.put("password", password);
				manager.writeFile("user_info", json.toString());
				manager.sendResult(handler, MessageCodes.REGISTER_SUCCESS, 0, 0, body);
				return;
			}else if (ret == 420){
				manager.sendResult(handler, 420, 0, 0, "");
				return;
			}else if (ret == 250){
				// The message is posted before the toast, and neither of these two branches
				// reaches onFailure.
				manager.sendResult(handler, 250, 0, 0, "");
				AppUtils.showToast(msg);
				return;
			}else {
				// other codes are reported and then also fall through to onFailure
				manager.sendResult(handler, ret, 0, 0, msg);
				AppUtils.showToast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(body);
	}
	@Override
	public void onFailure(String body) {
		manager.sendResult(handler, MessageCodes.REGISTER_FAILURE, 0, 0, body);
	}

}
