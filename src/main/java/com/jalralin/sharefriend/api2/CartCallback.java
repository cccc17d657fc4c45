/*
 * Parses a cart reply into one SelectableItem per business for the caller's handler.
 * data.business_ids lists the keys. For each key, the nickname comes from data.user[key] and the
 * goods from data.goods[key]. Each good becomes a FriendInfo whose general-purpose setters carry
 * the cart fields. A ret of 0 sends CART_SUCCESS with total and the list. Any other ret, or a
 * JSONException, sends CART_ERROR with the raw text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.FriendInfo;
import com.jalralin.sharefriend.model.SelectableItem;

final class CartCallback extends HttpCallback {

	final CartListApi owner;
	
	private final Handler handler;

	CartCallback(CartListApi paramCartApi, Handler paramHandler) {
		this.owner = paramCartApi;
		this.handler = paramHandler;
	}

	@Override
	public final void onResponse(int statusCode, String paramString) {
		try {
			JSONObject jsonObject = CartListApi.parseJson(paramString);
			if (jsonObject.optInt("ret") == 0) {
				int total = jsonObject.optInt("total");
				List<Object> items = new ArrayList<Object>();
				JSONObject data = jsonObject.optJSONObject("data");
				if (data != null) {
					JSONArray users = data.optJSONArray("business_ids");
					// Expects business_ids, and for each id a user entry and a goods array; the
					// opt methods return null when one is absent, and the following call then
					// throws NullPointerException instead of reaching onError.
					for (int i = 0; i < users.length(); i++) {
						FriendInfo friend = null;
						SelectableItem item = new SelectableItem();
						// The business id is kept as the item's name and is reused as the key into
						// both the user and goods objects.
						item.setName(users.optString(i));
						item.setValue(data.optJSONObject("user")
								.optJSONObject(item.getName())
								.optString("nickname"));
						List<FriendInfo> goods = new ArrayList<FriendInfo>();
						JSONArray goodsArray = data
								.optJSONObject("goods").optJSONArray(
										item.getName());
						for (int j = 0; j < goodsArray.length(); j++) {
							JSONObject good = goodsArray
									.optJSONObject(j);
							friend = new FriendInfo();
							friend.setId(good.optString("id"));
							friend.setTitle(good.optString("goods_id"));
							friend.setContent(good.optString("name"));
							
							// The mapping continues: market_price to author, wsy_price to avatar,
							// remain_num to time, post_price to location, images to tag, cart_id
							// to link, num to cover and goods_name to remark. Screens reading
							// FriendInfo must use the same mapping.
							friend.setAuthor(good.optString("market_price"));
							friend.setAvatar(good.optString("wsy_price"));
							friend.setTime(good.optString("remain_num"));
							friend.setLocation(good.optString("post_price"));
							friend.setTag(good.optString("images"));
							
							friend.setLink(good.optString("cart_id"));
							friend.setCover(good.optString("num"));
							friend.setRemark(good.optString("goods_name"));
							
							goods.add(friend);
						}
						item.setItems(goods);
						items.add(item);
					}
				}
				// A success reply without a data object still sends CART_SUCCESS, with an empty
				// list.
				owner.sendResult(handler, MessageCodes.CART_SUCCESS,
						total, 0, items);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		onError(paramString);
	}

	@Override
	public final void onError(String paramString) {
		owner.sendResult(handler,
				MessageCodes.CART_ERROR, 0, 0,
				paramString);
	}
}
