/*
 * Lazily created singleton that requests the VIP goods list and turns each goods record into an
 * AddressInfo. fetchGoodsList posts page and sort parameters with a GoodsListCallback2, which
 * calls back into parseGoods with the parsed reply.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class GoodsApi extends BaseService {
	private static GoodsApi instance;

	private GoodsApi() {
	}

	public static GoodsApi getInstance() {
		if (instance == null) {
			instance = new GoodsApi();
		}
		return instance;
	}

	/**
	 * Holds the "data" array of the most recent parseGoods call; each call with a non-null root
	 * replaces it.
	 */
	private JSONArray dataArray;

	/**
	 * Goods fields are stored through AddressInfo setters whose names do not match them; the
	 * trailing comments give the source key of each. A null root returns an empty list.
	 */
	public ArrayList<AddressInfo> parseGoods(JSONObject root) {
		ArrayList<AddressInfo> contacts = new ArrayList<AddressInfo>();
		if (root != null) {
			dataArray = root.optJSONArray("data");
			int len = dataArray == null ? 0 : dataArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = dataArray.optJSONObject(i);
				AddressInfo contact = new AddressInfo();
				contact.setProvince(item.optString("gId"));// gId
				contact.setCity(item.optString("goods_name"));// goods_name
				contact.setDistrict(item.optString("type_id"));// type_id
				contact.setStreet(item.optString("area"));// area
				contact.setZipCode(item.optString("goods_image"));// goods_image
				contact.setReceiverName(item.optString("user_id"));// user_id
				contact.setLandmark(item.optString("is_special"));// is_special
				contact.setHouse(item.optString("link"));// link
				contact.setDetail(item.optString("view_count"));// view_count

				JSONObject buyNumObj = item.optJSONObject("buy_num");
				// Nested values come from sub-objects: buy_num.count goes to floor and
				// price.wsy_price to label, each "" when its sub-object is missing.
				String buyNum = buyNumObj != null ? buyNumObj.optString("count") : "";
				contact.setFloor(buyNum);// buy_num
				contact.setPhone(item.optString("love_num"));// love_num

				JSONObject priceObj = item.optJSONObject("price");
				String price = priceObj != null ? priceObj.optString("wsy_price") : "";// price
				contact.setLabel(price);// price
				contacts.add(contact);
			}
		}
		return contacts;
	}

	public void fetchGoodsList(final Handler handler, String page, String order_field, String order_type) {
		// Any exception while building or posting is only printed, and the handler then receives
		// no message at all.
		try {
			RequestParams params = AppUtils.createParams();
			params.put("page", page);
			params.put("order_field", order_field);
			params.put("order_type", order_type);
			Logger.debug("Params:", params.toString());

			client.post(ApiUrls.goodsVipListUrl, params, new GoodsListCallback2(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
