/*
 * Turns a broadcast's model action into a service request whose reply goes to the activity's
 * handler. The delete action removes the model for the current user, while uparticulator and
 * downarticulator send status "1" or "2" for the model and store its list position and the
 * isUpShelf flag on the activity.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.api2.FavoriteGoodsService;
import com.jalralin.sharefriend.api2.GoodsStatusService;
import com.jalralin.sharefriend.api2.UserManager;

final class ModelActionReceiver extends BroadcastReceiver {
	
	final ModelActivity activity;
	
	ModelActionReceiver(ModelActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts without a model extra are ignored; an intent with no extras at all throws
		// here.
		if (intent.getExtras().getString("model") != null) {
			if (intent.getExtras().getString("model").equals("delete")) {
				FavoriteGoodsService.getInstance().deleteModel(activity.handler, intent.getExtras().getString("modelId"), UserManager.getInstance().getCurrentUser().getUrl());
			}
			// This is a new if rather than else-if, but the strings differ, so at most one branch
			// runs per broadcast.
			if(intent.getExtras().getString("model").equals("uparticulator")) {
				GoodsStatusService.getInstance().requestGoodsStatus(activity.handler, "1", intent.getExtras().getString("modelId"), UserManager.getInstance().getCurrentUser().getUrl());
				activity.position = intent.getExtras().getInt("position");
				activity.isUpShelf = true;
			} else if (intent.getExtras().getString("model").equals("downarticulator")) {
				GoodsStatusService.getInstance().requestGoodsStatus(activity.handler, "2", intent.getExtras().getString("modelId"), UserManager.getInstance().getCurrentUser().getUrl());
				activity.position = intent.getExtras().getInt("position");
				activity.isUpShelf = false;
			}
		}
	}

}
