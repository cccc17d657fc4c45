/*
 * Confirms the photo picker's choice. In clipping mode it opens ClippingActivity with the first
 * enabled photo's value and resets AlbumItemActivity. Otherwise it broadcasts the selected photo
 * values on mmh.register.edituser and closes this activity, ImageListActivity and
 * AlbumItemActivity.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class PhotosConfirmClickListener implements View.OnClickListener{
	final PhotosActivity activity;
	
	PhotosConfirmClickListener(PhotosActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.clipping){
			// If no photo is enabled, i stays 0 and the first photo is sent.
			int i = 0;
			for (int a = 0; a < activity.photos.size(); a++) {
				if (activity.photos.get(a).isEnabled()) {
					i = a;
					break ;
				}
			}
			Intent it = new Intent(activity,ClippingActivity.class);
			it.putExtra("image", activity.photos.get(i).getValue());//图片路径
			activity.startActivity(it);
			activity.finish();

			AlbumItemActivity.reset();
		}else{
			ArrayList<String> list = new ArrayList<String>();
			for(int a =0;a<activity.selectedPhotos.size();a++){
				list.add(activity.selectedPhotos.get(a).getValue());
			}
			Intent it =  new Intent("mmh.register.edituser");
			it.putExtra("EXTRA_IMAGE_LIST", list);
			activity.sendBroadcast(it);
			activity.finishAll();
			// selectedPhotos is replaced with a new empty list only after the broadcast has been
			// sent.
			activity.selectedPhotos = new ArrayList<>();
			
			//关闭ImageList
			ImageListActivity.instance.finishAll();
			
			//关闭相册选择界面
			AlbumItemActivity.instance.finishAll();
		}
	}
	
}
