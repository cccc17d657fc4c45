/*
 * Converts a friend-list reply into StyleInfo objects for the caller's handler. Each data element
 * supplies nickname, user_id and photo. Its nested privilege object supplies the brand, vip, im,
 * special and money values. A ret of 0 sends FRIEND_LIST_SUCCESS with total and the list through
 * the static ShopService.sendResult. Any other ret, or a JSONException, sends FRIEND_LIST_ERROR
 * with the raw text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.StyleInfo;

final class FriendListCallback extends HttpCallback {
	
	final ShopService owner;
	private final Handler handler;

	FriendListCallback(ShopService paramShopService, Handler paramHandler) {
		this.owner = paramShopService;
		this.handler = paramHandler;
	}

	@Override
	public final void onResponse(int statusCode, String paramString) {
		try {
			JSONObject jsonObject = ShopService.parseJson(paramString);
			if (jsonObject.optInt("ret") == 0) {
				int total = jsonObject.optInt("total");
				List<Object> items = new ArrayList<Object>();
				if (jsonObject != null) {
					JSONArray users = jsonObject.optJSONArray("data");
					// A missing data array leaves the list empty, and success is still reported.
					for (int i = 0; users != null && i < users.length(); i++) {
						StyleInfo friend = new StyleInfo();
						JSONObject user = users.optJSONObject(i);
						friend.setNickname(user.optString("nickname"));
						friend.setUserId(user.optString("user_id"));
						friend.setPhoto(user.optString("photo"));
						// Each element is expected to carry a privilege object; if it is absent,
						// the next line dereferences null.
						JSONObject privilege = user.optJSONObject("privilege");
						friend.setIsBrand(privilege.optString("is_brand"));
						friend.setIsVip(privilege.optString("is_vip"));
						friend.setIsIm(privilege.optString("is_im"));
						friend.setIsSpecial(privilege.optString("is_special"));
						friend.setMoney(privilege.optString("money"));
						items.add(friend);
					}
				}
				ShopService
			    .sendResult(handler, MessageCodes.FRIEND_LIST_SUCCESS, total, 0,
						items);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		onError(paramString);
	}

	@Override
	public final void onError(String paramString) {
		ShopService
				.sendResult(handler, MessageCodes.FRIEND_LIST_ERROR, 0, 0,
						paramString);
	}
}
