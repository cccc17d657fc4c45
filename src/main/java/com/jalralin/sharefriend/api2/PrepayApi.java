/*
 * Singleton that requests payment parameters for one order. fetchPrepay posts the common
 * parameters plus odid to the order payment endpoint, and PrepayCallback reports the parsed
 * result. Exceptions while building or posting are only printed.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class PrepayApi extends BaseService {
	private static PrepayApi instance;

	private PrepayApi() {
	}

	public static PrepayApi getInstance() {
		if (instance == null) {
			instance = new PrepayApi();
		}
		return instance;
	}

	public final void fetchPrepay(Handler handler, String odid) {
		try {
			RequestParams params = AppUtils.commonParams();

			params.put("odid", odid);

			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.shopOrderWxPayUrl, params, new PrepayCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
