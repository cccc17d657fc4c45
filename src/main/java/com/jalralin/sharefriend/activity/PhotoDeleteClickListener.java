/*
 * Returns the image list with result code 0, then removes the image at index and closes the
 * viewer.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;

final class PhotoDeleteClickListener implements View.OnClickListener{
    
    final PhotoActivity activity;
    
    PhotoDeleteClickListener(PhotoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Intent it = new Intent();
        it.putExtra("EXTRA_IMAGE_LIST", activity.images);
        activity.setResult(0, it);//返回数据
        if (activity.images.size() >= activity.index - 1) {
            activity.images.remove(activity.index);
            // Both branches finish the activity; the non-empty branch also notifies the adapter
            // first.
            if (activity.images.size() ==0 ) {
                activity.finish();
            }else {
                activity.adapter.notifyDataSetChanged();
                activity.finish();
            }
        }
    }

}
