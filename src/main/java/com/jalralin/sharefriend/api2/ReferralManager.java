/*
 * Singleton with two goods requests: one binds a referrer to a user, and the other assigns an
 * address to an order. Each posts through the inherited client with a callback that receives the
 * caller's Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class ReferralManager extends BaseService {
	private static ReferralManager instance;

	private ReferralManager() {
	}

	public static ReferralManager getInstance() {
		if (instance == null) {
			instance = new ReferralManager();
		}
		return instance;
	}

	public final void bindReferrer(Handler handler, String referrer, String userId) {
		// An exception while building or sending the request is only printed, and in that case
		// this method sends nothing to the Handler.
		try {
			RequestParams params = AppUtils.newParams();
			params.put("referrer", referrer);
			params.put("user_id", userId);
			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.goodsUpdateReferrerUrl, params, new FriendCountCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setOrderAddress(Handler handler, String userId, String orderId, String addressId) {
		try {
			RequestParams params = AppUtils.newParams();
			params.put("user_id", userId);
			params.put("order_id", orderId);
			params.put("address_id", addressId);
			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.goodsUpdateAddressForOrderUrl, params, new BonusCountCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
