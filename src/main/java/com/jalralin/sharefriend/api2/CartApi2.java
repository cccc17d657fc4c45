package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class CartApi2 extends BaseService {
	private static CartApi2 instance;

	private CartApi2() {
	}

	public static CartApi2 getInstance() {
		if (instance == null) {
			instance = new CartApi2();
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
