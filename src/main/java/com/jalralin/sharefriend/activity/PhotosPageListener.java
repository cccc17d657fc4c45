/*
 * For each page shown, records the position as leftCount, sets the title to position+1 over the
 * photo count and matches itemCheck to that photo. It enables the album button only when at least
 * one photo is enabled.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.adapter.ImagePagerAdapter;

final class PhotosPageListener implements ImagePagerAdapter.PageListener {
	final PhotosActivity activity;
	
	PhotosPageListener(PhotosActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onPageShown(int position) {
		activity.leftCount = position;
		// For example, position 0 of 5 photos shows 1/5.
		activity.titleView.setText(new StringBuilder()
				.append(position+1)
				.append("/")
				.append(activity.photos.size()).toString());
		activity.itemCheck.setChecked(activity.photos.get(position).isEnabled());
		
		boolean isEnabled = false;
		for(int a = 0;a<activity.photos.size();a++){
			if(activity.photos.get(a).isEnabled()){
				isEnabled = true;
				break;
			}
		}
		if(isEnabled){
			activity.albumLayout.setEnabled(true);
		}else{
			activity.albumLayout.setEnabled(false);
		}
	}
}
