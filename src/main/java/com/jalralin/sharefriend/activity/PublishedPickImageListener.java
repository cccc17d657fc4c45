/*
 * Opens the image list picker with the number of images still allowed, then closes the popup.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class PublishedPickImageListener implements View.OnClickListener {
    
    final PublishedActivity activity;
    private final PopupWindow popupWindow;
    
    PublishedPickImageListener(PublishedActivity activity, PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent=new Intent(activity, ImageListActivity.class);
        // The cap is 9: with no list yet all 9 remain, and with 4 paths the picker gets 5.
        if(activity.imagePaths == null){
            intent.putExtra("total", 9);
        }else{
            intent.putExtra("total", 9 - activity.imagePaths.size());
        }
        activity.startActivity(intent);
        popupWindow.dismiss();
    }
}
