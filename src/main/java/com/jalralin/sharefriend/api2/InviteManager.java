/*
 * Singleton that requests one page of a user's invitees. InviteListCallback handles the reply and
 * posts the parsed list to the given Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class InviteManager extends BaseService {
	private static InviteManager instance;

	private InviteManager() {
	}

	public static InviteManager getInstance() {
		if (instance == null) {
			instance = new InviteManager();
		}
		return instance;
	}

	public final void fetchInvitees(Handler handler, String userId, String page, String countPerPage, String operation) {
		try {
			RequestParams params = AppUtils.newParams();
			params.put("user_id", userId);
			params.put("page", page);
			params.put("pagesize", countPerPage);
			params.put("type", operation);
			Logger.debug("Params:", params.toString());
			// The page string travels with the callback, so the reply can be tagged with the page
			// it answers as an int in arg2.
			this.client.post(ApiUrls.discoversInviteDataUrl, params, new InviteListCallback(this, handler, page));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
