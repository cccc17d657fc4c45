/*
 * Builds and posts the address-book requests for one user: listing, deleting, adding and editing
 * addresses. Each request method starts from AppUtils.commonParams(), adds its own fields, logs
 * them and posts them to an ApiUrls endpoint through the inherited client. The caller's Handler
 * goes into a callback, so results arrive asynchronously. Any exception thrown while building or
 * posting is printed and swallowed, so the caller then gets no message at all. parseAddresses
 * turns a response's data array into AddressInfo objects.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddressApi extends BaseService {
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static AddressApi instance;

	private AddressApi() {
	}

	public static AddressApi getInstance() {
		if (instance == null) {
			instance = new AddressApi();
		}
		return instance;
	}

	/**
	 * Never returns null: a null object or a missing "data" array gives an empty list. Each field
	 * is read with optString, so an absent key becomes an empty string rather than an exception.
	 */
	static ArrayList parseAddresses(AddressApi api, JSONObject jsonObject) {
		ArrayList<AddressInfo> addresses = new ArrayList<AddressInfo>();
		if (jsonObject != null) {
			JSONArray data = jsonObject.optJSONArray("data");
			// A missing array counts as length 0, so the loop is skipped instead of dereferencing
			// null.
			int length = data == null ? 0 : data.length();
			for (int i = 0; i < length; i++) {
				JSONObject item = data.optJSONObject(i);
				AddressInfo address = new AddressInfo();
				address.setId(item.optString("id"));
				address.setName(item.optString("name"));
				address.setMobile(item.optString("mobile"));
				address.setAddress(item.optString("address"));
				address.setIsDefault(item.optString("is_default"));
				addresses.add(address);
			}
		}
		return addresses;
	}

	public final void fetchAddresses(Handler handler, String user_id) {
		try {
			RequestParams params = AppUtils.commonParams();

			params.put("user_id", user_id);

			Logger.debug("Params:", params.toString());
			// The list reply is delivered through BannerListCallback, which receives this service
			// and the caller's handler.
			this.client.post(ApiUrls.addressListUrl, params,
					new BannerListCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void deleteAddress(Handler handler, String user_id,
			String address_id) {
		try {
			RequestParams params = AppUtils.commonParams();
			params.put("address_id", address_id);
			params.put("user_id", user_id);

			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.addressDeleteUrl, params, new ItemCallback(handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void addAddress(Handler handler, String user_id, String name,
			String mobile, String address) {
		try {
			RequestParams params = AppUtils.commonParams();

			params.put("name", name);
			params.put("mobile", mobile);
			params.put("address", address);
			params.put("user_id", user_id);

			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.addressInsertUrl, params, new PayloadCallback(handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends every editable field, is_default included, in one request; StatusCallback reports the
	 * outcome to the handler.
	 */
	public final void updateAddress(Handler handler, String address_id,
			String user_id, String name, String mobile, String address,
			String is_default) {
		try {
			RequestParams params = AppUtils.commonParams();
			
			params.put("address_id", address_id);
			params.put("user_id", user_id);
			params.put("name", name);
			params.put("mobile", mobile);
			params.put("address", address);
			params.put("is_default", is_default);
			
			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.addressEditUrl, params,
					new StatusCallback(handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
