/*
 * Toggles one pager image's selection on tap. An unselected path is appended to
 * ImagePickerAdapter.selectedPaths unless the limit is reached, a selected path is removed by its
 * cached index, and the pager then rebuilds the index map and redraws.
 */
package com.jalralin.sharefriend.adapter;

import android.view.ViewGroup;
import android.widget.Toast;

final class PhotoSelectTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

	private final String path;
	private final ViewGroup container;
	final ImagePickerPagerAdapter pagerAdapter;

	PhotoSelectTapListener(ImagePickerPagerAdapter pagerAdapter, String path, ViewGroup container) {
		this.pagerAdapter = pagerAdapter;
		this.path = path;
		this.container = container;
	}

	public void onPhotoTap(android.view.View view, float x, float y) {
		Integer selectedIndex = (Integer) ImagePickerAdapter.selectedIndexes.get(path);
		if (selectedIndex == null) {
			// With leftNum 3, adding is allowed while the size is 0, 1 or 2; at size 3 a toast
			// naming maxSelect is shown instead.
			if (ImagePickerAdapter.selectedPaths.size() > -1 + ImagePickerAdapter.leftNum) {
				Toast.makeText(container.getContext(),"选择图片不能超过" + ImagePickerAdapter.maxSelect + "张", Toast.LENGTH_LONG).show();
				return;
			}			
			ImagePickerAdapter.selectedPaths.add(path);
		} else {
			// remove(int) drops the entry by index, using the index cached in selectedIndexes.
			ImagePickerAdapter.selectedPaths.remove(selectedIndex.intValue());
		}
		pagerAdapter.notifyDataSetChanged();
	}

}
