/*
 * Pages through a list of image paths, each page a full-size zoomable PhotoView loaded through
 * FileUtils.toImageUri. notifyDataSetChanged stores the page count in pendingRefresh, and
 * getItemPosition then answers POSITION_NONE for that many calls, so the pager drops its pages and
 * rebuilds them with the new data. Tapping a photo finishes the hosting activity through
 * PhotoTapListener.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public final class PhotoPagerAdapter extends PagerAdapter
{

	private List		photos;
	private ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions	imageOptions;
	/**
	 * How many more getItemPosition calls should report POSITION_NONE; zero means the default
	 * answer.
	 */
	private int			pendingRefresh	= 0;
	Activity			activity;

	public PhotoPagerAdapter(Activity activity, ArrayList items)
	{
		// This new list is replaced by items a few lines down, so the pager reads the caller's
		// list.
		photos = new ArrayList();
		imageLoader = ImageLoader.getInstance();
		imageOptions = null;
		this.photos = items;
		this.activity = activity;
		imageOptions = ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_for_pic)).showImageForEmptyUri(R.drawable.default_for_pic)).showImageOnFail(R.drawable.default_for_pic)).cacheInMemory(true)).cacheOnDisk(true)).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)).displayer(new SimpleBitmapDisplayer())).build();
		
	}

	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	public final int getCount()
	{
		return photos.size();
	}

	// After a data change, report POSITION_NONE once per page so every page is rebuilt
	public final int getItemPosition(Object object)
	{
		int length;
		if (pendingRefresh > 0)
		{
			pendingRefresh--;
			// -2 is PagerAdapter.POSITION_NONE. With 3 pages, the first three calls after a change
			// return it, and later calls fall back to the default.
			length = -2;
		}
		else
		{
			length = super.getItemPosition(object);
		}
		return length;
	}

	public final Object instantiateItem(ViewGroup container, int position)
	{
		PhotoView photo = new PhotoView(container.getContext());
		// -1 is MATCH_PARENT in both directions, so the photo fills the page.
		photo.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
		// A position past the end of the list gives a null path instead of an exception.
		String path = position < photos.size() ? (String) photos.get(position) : null;
		imageLoader.displayImage(FileUtils.toImageUri(path), photo, imageOptions, null);
		photo.setTag(path);
		container.addView(photo, -1, -1);
		photo.setOnPhotoTapListener(new PhotoTapListener(this));
		return photo;
	}

	public final boolean isViewFromObject(View v, Object obj)
	{
		// Each page is identified by the PhotoView itself, the same object instantiateItem
		// returns.
		return v == obj;
	}

	public final void notifyDataSetChanged()
	{
		pendingRefresh = getCount();
		super.notifyDataSetChanged();
	}
}
