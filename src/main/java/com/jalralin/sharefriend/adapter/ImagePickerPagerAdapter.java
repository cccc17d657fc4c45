/*
 * Full-screen pager over the image paths in ImagePickerAdapter's static state, with one PhotoView
 * page per path and a badge showing that image's selection number. Selection is shared through
 * selectedPaths, an ordered list, and selectedIndexes, a map from path to index.
 * notifyDataSetChanged rebuilds that map before refreshing both ImagePickerAdapter.instance and
 * this pager.
 */
package com.jalralin.sharefriend.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.wzh.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 主要是对图片的处理（PagerAdapter）
 */
public final class ImagePickerPagerAdapter extends PagerAdapter {

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * The number of pages still to report as POSITION_NONE after a data change, so the ViewPager
	 * recreates them and their badges are redrawn.
	 */
	private int pendingSkips;

	public ImagePickerPagerAdapter() {
		imageLoader = ImageLoader.getInstance();
		options = null;
		pendingSkips = 0;
		this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_for_pic).showImageForEmptyUri(R.drawable.default_for_pic).showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public int getCount() {
		return ImagePickerAdapter.items != null ? ImagePickerAdapter.items.size() : 0;
	}

	public int getItemPosition(Object object) {
		// Counts down once per call: with 5 pages, the first 5 calls after notifyDataSetChanged
		// return POSITION_NONE, and later calls fall back to the default answer.
		if (pendingSkips > 0) {
			--pendingSkips;
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_big_select_image, null);
		PhotoView imageView = (PhotoView) view.findViewById(R.id.big_image);
		String path = null;
		// A position past the end of the list leaves path null, which the loader shows as the
		// default drawable and the tap listener receives unchanged.
		if (position < ImagePickerAdapter.items.size())
			path = (String) ImagePickerAdapter.items.get(position);
		TextView isselected = (TextView) view.findViewById(R.id.isselected);
		Integer selectedIndex = (Integer) ImagePickerAdapter.selectedIndexes.get(path);

		if (selectedIndex != null) {
			isselected.setVisibility(View.VISIBLE);
			// The badge is the selection index plus one, offset by images picked earlier: with
			// maxSelect 9 and leftNum 6, pickedCount is 3, so the first selected image shows 4.
			int pickedCount = ImagePickerAdapter.maxSelect - ImagePickerAdapter.leftNum;
			selectedIndex = Integer.valueOf(1 + selectedIndex.intValue() + pickedCount);
			isselected.setText(String.valueOf(selectedIndex));
		}else {
			isselected.setText("");
			isselected.setVisibility(View.GONE);
		}
		imageLoader.displayImage(FileUtils.normalizeFilePath(path), imageView, options, null);
		imageView.setTag(path);
		imageView.setOnPhotoTapListener(new PhotoSelectTapListener(this, path, container));
		// -1 and -1 are MATCH_PARENT for width and height.
		container.addView(view, -1, -1);
		return view;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void notifyDataSetChanged() {
		// Set before the refresh so getItemPosition invalidates every page during the pass that
		// super.notifyDataSetChanged triggers.
		pendingSkips = getCount();
		// Locks selectedPaths while the index map is rebuilt, so the stored indexes match the list
		// as it stood at a single moment.
		synchronized (ImagePickerAdapter.selectedPaths) {
			ImagePickerAdapter.selectedIndexes.clear();
			int size = ImagePickerAdapter.selectedPaths.size();
			for (int i = 0; i < size; ++i) {
				String selected = (String) ImagePickerAdapter.selectedPaths.get(i);
				ImagePickerAdapter.selectedIndexes.put(selected, Integer.valueOf(i));
			}

		}
		ImagePickerAdapter.instance.notifyDataSetChanged();
		super.notifyDataSetChanged();
	}

}
