/*
 * Processes a login reply. On ret 0 it builds the current user from "user", sets the password and
 * the "provilege" "im" value on it, saves the reply with the password added to "user_info", stores
 * the user with UserDao, then queues the broadcast task, posts LOGIN_SUCCESS and starts the IM
 * connection, in that order. A non-zero ret reports the server's "msg"; any exception reports the
 * raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.util.Log;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONObject;

final class LoginCallback extends HttpCallback {
	private final Handler handler;
	private final String password;
	final UserManager manager;
	LoginCallback(UserManager userManager, Handler handler, String password) {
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
			Log.d("login", "ret=" + ret);
			if (ret == 0) {
				String jid = null;
				try {
					// optJSONObject returns null when "provilege" is absent; the resulting
					// NullPointerException is caught here and jid stays null.
					jid = json.optJSONObject("provilege")
							.optString("im");

				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONObject userObject = json.optJSONObject("user");
				// A missing "user" object makes parseUser throw; the outer catch then reports the
				// raw body instead of "msg".
				manager.currentUser = manager.parseUser(userObject);
				manager.currentUser.setAuthor(password);
				manager.currentUser.setAvatar(jid);
				// Added before the reply is written so that getCurrentUser, which rebuilds the
				// user through parseUser, restores the password from the file later.
				userObject.put("password",
						password);
				manager.writeFile("user_info", json.toString());
				new UserDao(MyApplication.getInstance()).save(manager.currentUser);
				handler.post(new LoginBroadcastTask(this));
				manager.sendResult(handler, MessageCodes.LOGIN_SUCCESS, 0, 0, body); 
				// Runs last, after the user is saved, because connectIm reads the token from this
				// same object.
				manager.connectIm(manager.currentUser);
			} else { 
				onFailure(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(body);
		}
	}
	@Override
	public void onFailure(String body) {
		manager.sendResult(handler, MessageCodes.LOGIN_FAILURE, 0, 0, body);
	}

}
