/*
 * Singleton that asks the server to build an order from cart detail. buildOrderFromCart posts the
 * common parameters plus detail_id and user_id, and BuildOrderFromCartCallback sends
 * DETAIL_SUCCESS or DETAIL_ERROR to the handler. Exceptions while building or posting are only
 * printed.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class DetailApi extends BaseService {
	private static DetailApi instance;

	private DetailApi() {
	}

	public static DetailApi getInstance() {
		if (instance == null) {
			instance = new DetailApi();
		}
		return instance;
	}

	public final void buildOrderFromCart(Handler handler, String detail_id,
			String user_id) {
		try {
			RequestParams params = AppUtils.commonParams();
			params.put("detail_id", detail_id);
			params.put("user_id", user_id);

			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.goodsBuildOrderFromCartUrl, params,
					new BuildOrderFromCartCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
