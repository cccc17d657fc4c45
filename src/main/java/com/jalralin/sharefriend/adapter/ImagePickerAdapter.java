/*
 * Backs a multi-select image grid over a list of local paths and marks each selected image with
 * its order number. The selection lives in static fields shared with ImageSelectClickListener:
 * selectedPaths holds chosen paths in order, and notifyDataSetChanged rebuilds selectedIndexes,
 * mapping each path to its index there, before the grid redraws. getView reads that map to show or
 * hide the number and frame. It also attaches a click listener that toggles selection and a
 * long-click listener that opens a larger preview. Constructing an adapter clears both selection
 * fields and makes it the static instance.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.view.MyImageView;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ImagePickerAdapter extends BaseAdapter
{

	public static ImagePickerAdapter		instance;
	/**
	 * Number of images still allowed in this session. The click listener refuses new picks once
	 * selectedPaths reaches it.
	 */
	public static int						leftNum;
	final String						tag			= getClass().getSimpleName();
	/**
	 * Static, so every instance shows the list given to the most recently constructed adapter.
	 */
	public static ArrayList				items;
	Activity							activity;
	public static Map					selectedIndexes								= new HashMap();
	public static ArrayList				selectedPaths								= new ArrayList();
	public static int					maxSelect									= 9;

	private com.nostra13.universalimageloader.core.DisplayImageOptions	imageOptions;

	public ImagePickerAdapter(Activity activity, ArrayList items)
	{
		this.activity = activity;
		this.imageOptions = ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.pic_thumb)).showImageForEmptyUri(R.drawable.pic_thumb)).showImageOnFail(R.drawable.pic_thumb)).cacheInMemory(true)).cacheOnDisk(true)).considerExifParams(true)).displayer(new SimpleBitmapDisplayer()))
				.build();

		this.items = items;
		// Clears the previous session's picks so a new picker starts with nothing selected.
		selectedPaths.clear();
		selectedIndexes.clear();
		instance = this;
	}

	public static ArrayList getSelectedPaths()
	{
		return selectedPaths;
	}

	public static void setLeftNum(int i) {
		leftNum = i;
	}

	public static void setMaxSelect(int count){
		maxSelect = count;
	}
	
	public final int getCount()
	{
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position)
	{
		return null;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(final int position, View v, ViewGroup parent)
	{
		String path = null;
		ImagePickerHolder holder = null;
		if (v == null)
		{
			holder = new ImagePickerHolder();
			v = View.inflate(activity, R.layout.item_image_grid, null);
			holder.image = (MyImageView) v.findViewById(R.id.image);
			holder.selectedMark = (TextView) v.findViewById(R.id.isselected);
			holder.background = (TextView) v.findViewById(R.id.item_image_grid_text);
			v.setTag(holder);
		}
		else
		{
			holder = (ImagePickerHolder) v.getTag();
		}
		path = (String) items.get(position);
		ImageLoader.getInstance().displayImage(FileUtils.toImageUri(path), holder.image, imageOptions);
		Integer selectedIndex = (Integer) selectedIndexes.get(path);
		if (selectedIndex != null)
		{
			holder.selectedMark.setVisibility(View.VISIBLE);
			// Numbers continue after images chosen earlier. With maxSelect 9 and leftNum 6, three
			// are already taken, so the first pick here (index 0) shows 4.
			holder.selectedMark.setText(String.valueOf((selectedIndex.intValue() + 1) + (maxSelect - leftNum)));
			holder.background.setBackgroundResource(R.drawable.bgd_relatly_line);
		}
		else
		{
			holder.selectedMark.setText("");
			holder.selectedMark.setVisibility(View.GONE);
			// Resetting text, visibility and background matters because a recycled cell may still
			// show an earlier selection.
			holder.background.setBackgroundColor(0);
		}
		// New listeners on each bind tie the tap to the path now shown in this recycled cell.
		holder.image.setOnLongClickListener(new ImageLongClickListener(this, path, position));
		holder.image.setOnClickListener(new ImageSelectClickListener(this, path));
		return v;
	}

	// Rebuilds the path-to-selection-order map before refreshing the grid
	public final void notifyDataSetChanged()
	{
		// Rebuilding from selectedPaths keeps each mapped index equal to the path's current
		// position after any add or remove.
		synchronized(selectedPaths){
			selectedIndexes.clear();
			for (int i = 0; i < selectedPaths.size(); i++)
			{
				String p = (String) selectedPaths.get(i);
				selectedIndexes.put(p, Integer.valueOf(i));
			}
		}
		super.notifyDataSetChanged();
	}

	final class ImagePickerHolder
	{

		private MyImageView	image;
		private TextView	selectedMark;
		private TextView	background;
	}
}
