/*
 * Shows ShareSummary items in a grid, each cell with its title and the first image parsed from the
 * summary's date string. Tapping the image opens the discover screen through
 * DiscoverClickListener, which is handed the title as shown in the cell.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.ShareSummary;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class DiscoverGridAdapter extends BaseAdapter
{
	/**
	 * Package-visible for DiscoverClickListener, which starts an activity from it and casts it to
	 * Activity.
	 */
	Context context;
	private ArrayList discovers;
	private DisplayImageOptions imageOptions;

	public DiscoverGridAdapter(Context context) {
		this.discovers = new ArrayList();
		this.context = context;
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();
	}

	/**
	 * A null list is ignored and the previous items stay; this does not call notifyDataSetChanged.
	 */
	public final void setDiscovers(ArrayList discovers) {
		if (discovers != null)
			this.discovers = discovers;
	}

	@Override
	public final int getCount() {
		return this.discovers.size();
	}

	@Override
	public final Object getItem(int position) {
		return (ShareSummary) this.discovers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if(convertView == null)
		{
			convertView = View.inflate(this.context, R.layout.otherfound_grid, null);
			holder = new ViewHolder();
			holder.discoverIdText = (TextView)convertView.findViewById(R.id.item_discoverid);
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		ShareSummary discover = (ShareSummary)this.discovers.get(position);
		holder.discoverIdText.setText(discover.getTitle());
		// The date string holds a bracketed list of quoted entries; "[]" means no image.
		if(!discover.getDate().equals("[]"))
		{
			// E.g. ["a.jpg","b.jpg"] loses the opening bracket, the closing one becomes a comma,
			// backslashes and quotes are stripped, leaving a.jpg,b.jpg, which splits to a.jpg and
			// b.jpg; split drops the trailing empty string.
			String[] images = discover.getDate().replace("[","").replace("]",",")
					.replace("\\","").replaceAll("\\\"", "").split(",");
			holder.imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(images[0], holder.imageView, imageOptions);
		}
		else
		{
			holder.imageView.setVisibility(View.GONE);
			// The view is hidden in this case, so whatever the loader puts in it is not seen.
			ImageLoader.getInstance().displayImage(discover.getDate(), holder.imageView, imageOptions);
		}
		// The id handed to the listener is read back from the text view, so it equals the
		// summary's title.
		String discoverId = holder.discoverIdText.getText().toString();
		holder.imageView.setOnClickListener(new DiscoverClickListener(this, discoverId));

		return convertView;
	}

	final static class ViewHolder
	{
		TextView discoverIdText;
		ImageView imageView;
	}
}
