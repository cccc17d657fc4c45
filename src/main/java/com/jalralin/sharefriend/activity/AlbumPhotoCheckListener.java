/*
 * Keeps the album's photo selection in step with checkbox changes. It updates the item's enabled
 * flag and the activity's selectedPhotos list and count, and publishes that list through
 * AppUtils.photoList.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.CheckBox;

import com.jalralin.sharefriend.adapter.PhotoGridAdapter.OnItemCheckListener;
import com.jalralin.sharefriend.model.KeyValueItem;
import com.jalralin.sharefriend.util.AppUtils;

final class AlbumPhotoCheckListener implements OnItemCheckListener {

	final AlbumItemActivity albumActivity;

	AlbumPhotoCheckListener(AlbumItemActivity activity) {
		this.albumActivity = activity;
	}

	@Override
	public final void onItemChecked(View view, int position,
			boolean checked) {
		// The first else pairs with the limit test and the second with checked. Checking at the
		// limit (for example selectedCount 9 with maxCount 9) shows a toast and unticks the box
		// without selecting; checking below the limit selects the photo.
		if (checked)
			if (albumActivity.selectedCount == albumActivity.maxCount) {
				albumActivity.toast("只能选择" + albumActivity.maxCount
						+ "张图片哦");
				((CheckBox) view).setChecked(false);
			}
			else
		{	((KeyValueItem) albumActivity.albumData.getImageList().get(position)).setEnabled(checked);
			albumActivity.photoAdapter.notifyDataSetChanged();
			albumActivity.updateSelectedCount();
			albumActivity.selectedPhotos.add((KeyValueItem) albumActivity.albumData.getImageList().get(position));
			AppUtils.photoList = albumActivity.selectedPhotos;
		}
		else {
			((KeyValueItem) albumActivity.albumData.getImageList().get(position))
					.setEnabled(checked);
			albumActivity.photoAdapter.notifyDataSetChanged();
			albumActivity.selectedPhotos.remove(albumActivity.selectedPhotos
					.indexOf(albumActivity.albumData.getImageList().get(position)));
			AppUtils.photoList = albumActivity.selectedPhotos;
			albumActivity.updateSelectedCount();
		}
	}
}
