/*
 * Singleton that requests one user's cart. fetchCart posts the common parameters plus user_id to
 * the cart endpoint, and CartCallback reports the result to the handler. Exceptions while building
 * or posting are only printed.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class CartListApi extends BaseService {
	private static CartListApi instance;

	private CartListApi() {
	}

	/**
	 * Lazily creates the single instance on first use and returns that instance on every call.
	 */
	public static CartListApi getInstance() {
		if (instance == null) {
			instance = new CartListApi();
		}
		return instance;
	}

	public final void fetchCart(Handler handler, String user_id) {
		try {
			RequestParams params = AppUtils.commonParams();
			params.put("user_id", user_id);

			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.goodsCartByUserUrl, params,
					new CartCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
