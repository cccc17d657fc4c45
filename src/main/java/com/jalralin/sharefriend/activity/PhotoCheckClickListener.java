/*
 * Toggles selection of the photo at leftCount and keeps selectedPhotos and AppUtils.photoList in
 * step. It then recounts the selection and updates the count badge and album button before passing
 * the photos to AlbumItemActivity.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

final class PhotoCheckClickListener implements View.OnClickListener{
	
	final PhotosActivity activity;
	
	PhotoCheckClickListener(PhotosActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// isChecked is taken as the state after the click; the only blocked case is a new check
		// when checkedCount already equals total, such as a tenth photo with total 9, which is
		// unchecked again with a toast.
		if(activity.checkedCount != activity.total || !activity.itemCheck.isChecked()) {
			if (activity.itemCheck.isChecked()) {
				activity.itemCheck.setChecked(true);
				activity.photos.get(activity.leftCount).setEnabled(true);
				activity.selectedPhotos.add(activity.photos.get(activity.leftCount));
				AppUtils.photoList = activity.selectedPhotos;
			} else {
				activity.itemCheck.setChecked(false);
				activity.photos.get(activity.leftCount).setEnabled(false);
				activity.selectedPhotos.remove(activity.selectedPhotos.indexOf(activity.photos.get(activity.leftCount)));
				AppUtils.photoList = activity.selectedPhotos;
			}
			// Recounted from every photo's enabled flag, so checkedCount matches the number of
			// enabled photos even if the list changed elsewhere.
			activity.checkedCount = 0;
			for (int a = 0; a < activity.photos.size(); a++) {
				if (activity.photos.get(a).isEnabled()) {
					activity.checkedCount++;
				}
			}
			if (activity.checkedCount > 0) {
				activity.albumLayout.setEnabled(true);
				activity.unreadText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zooming));
				activity.unreadText.setVisibility(View.VISIBLE);
				activity.unreadText.setText(new StringBuilder().append(activity.checkedCount).toString());
			} else {
				activity.albumLayout.setEnabled(false);
				activity.unreadText.setVisibility(View.GONE);
			}
			AlbumItemActivity.updatePhotos(activity.photos);
		} else {
			activity.toast("只能选择" + activity.total + "图片哦");
			activity.itemCheck.setChecked(false);
		}
	}
	
}
