/*
 * Parses the goods list reply for GoodsApi and reports to a Handler. When "ret" is 0, the list
 * from parseGoods goes out with GOODS_LIST_SUCCESS; otherwise the raw reply goes out with
 * GOODS_LIST_FAILURE.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.AddressInfo;

final class GoodsListCallback2 extends HttpCallback {
	final GoodsApi api;

	private final Handler handler;

	GoodsListCallback2(GoodsApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject root;
		try {
			root = GoodsApi.parseJson(content);
			int ret = root.optInt("ret");
			if (ret == 0) {
				int total = root.optInt("total");

				ArrayList<AddressInfo> contacts = api.parseGoods(root);
				// The server's "total" rides in the first integer slot and is 0 when absent.
				GoodsApi.sendResult(handler, MessageCodes.GOODS_LIST_SUCCESS, total, 0, contacts);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		onFailure(content);
	}

	@Override
	public void onFailure(String content) {
		GoodsApi.sendResult(handler, MessageCodes.GOODS_LIST_FAILURE, 0, 0, content);
	}

}
