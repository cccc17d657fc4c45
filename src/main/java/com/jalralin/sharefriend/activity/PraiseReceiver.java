/*
 * Turns a praise broadcast into a like or cancel-like request for a discover item; the reply goes
 * to the activity's handler.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.api2.DiscoverLikeService;
import com.jalralin.sharefriend.api2.UserManager;

final class PraiseReceiver extends BroadcastReceiver {
    
    final MyFoundActivity activity;
    
    PraiseReceiver(MyFoundActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    	if(intent.getExtras().getString("praise") != null){
            String discoverId = intent.getExtras().getString("item_discover");
            // The position is stored before any request is made, even when praise is neither true
            // nor false.
            activity.position = intent.getExtras().getInt("position");
            // praise must be exactly "true" or "false"; any other value sends nothing.
            if(intent.getExtras().getString("praise").equals("true")){
                DiscoverLikeService.getInstance().likeDiscover(activity.handler, UserManager.getInstance().getCurrentUser().getUserId(), discoverId);
            }else if(intent.getExtras().getString("praise").equals("false")){
                DiscoverLikeService.getInstance().cancelLikeDiscover(activity.handler, UserManager.getInstance().getCurrentUser().getUserId(), discoverId);
            }
        }
    }
    
}
