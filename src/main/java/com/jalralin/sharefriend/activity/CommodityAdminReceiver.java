/*
 * Turns broadcasts about a managed product into requests for the current user, with replies going
 * to the activity's handler. The comm extra selects either deleting the product named by the
 * commId extra, or changing its status to "1" for uparticulator or "2" for downarticulator.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.api2.FollowListApi;
import com.jalralin.sharefriend.api2.GoodsShowService;
import com.jalralin.sharefriend.api2.UserManager;

final class CommodityAdminReceiver extends BroadcastReceiver {

	final CommodityAdministrationActivity commodityAdminActivity;

	CommodityAdminReceiver(
			CommodityAdministrationActivity activity) {
		this.commodityAdminActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts without a comm extra are ignored; the three values are distinct, so at most
		// one request is sent per broadcast.
		if (intent.getExtras().getString("comm") != null) {
			String commId = intent.getExtras().getString("commId");
			if (intent.getExtras().getString("comm").equals("delete"))
				FollowListApi.getInstance().deleteGoods(
						commodityAdminActivity.handler,commId, UserManager.getInstance().getCurrentUser().getUserId());
			if (intent.getExtras().getString("comm").equals("uparticulator")) {
				GoodsShowService.getInstance().updateGoodsStatus(commodityAdminActivity.handler, "1",commId, UserManager.getInstance().getCurrentUser().getUserId());
				// For status changes, the row position and the new listing state are stored on the
				// activity; a missing position extra reads as 0.
				commodityAdminActivity.position = intent.getExtras().getInt("position");
				commodityAdminActivity.isListing = true;
			} else if (intent.getExtras().getString("comm").equals("downarticulator")) {
				GoodsShowService.getInstance().updateGoodsStatus(commodityAdminActivity.handler, "2",commId, UserManager.getInstance().getCurrentUser().getUserId());
				commodityAdminActivity.position = intent.getExtras().getInt("position");
				commodityAdminActivity.isListing = false;
			}
		}
	}
}
