/*
 * Singleton that requests a user's income detail. fetchIncomeDetail posts the common parameters
 * plus user_id and time, and NoticeCallback reports NOTICE_SUCCESS or NOTICE_ERROR to the handler.
 * Exceptions while building or posting are only printed.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class NoticeApi extends BaseService {
	private static NoticeApi instance;

	private NoticeApi() {
	}

	public static NoticeApi getInstance() {
		if (instance == null) {
			instance = new NoticeApi();
		}
		return instance;
	}

	public final void fetchIncomeDetail(Handler handler, String uid, String time) {
		try {
			RequestParams params = AppUtils.commonParams();

			params.put("user_id", uid);
			params.put("time", time);

			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.goodsIncomeDetailUrl, params,
					new NoticeCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
