/*
 * Lists Notice titles as tab rows, styled by each notice's getRead flag. Rows are recycled through
 * TabListHolder. A true flag gives red text on white with the red line visible. False gives black
 * text on the list item color with the line hidden.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.sharefriend.model.Notice;
import com.jalralin.wzh.R;

import java.util.List;

public final class TabListAdapter extends BaseAdapter
{

	private Context				context;
	private LayoutInflater		inflater;
	private List				items;

	public TabListAdapter(Context context, List items)
	{

		inflater = null;
		this.context = context;
		this.items = items;
	}

	public final int getCount()
	{
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position)
	{
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View v, ViewGroup parent)
	{
		View convertView = v;
		TabListHolder holder = null;
		if (convertView == null)
		{
			holder = new TabListHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_lv_tabhost, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_commo_kinds);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_tabhost_item);
			holder.redLine = convertView.findViewById(R.id.v_redline);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TabListHolder) convertView.getTag();
		}

		// A null element leaves the recycled row's old title and style unchanged.
		Notice msgContent = (Notice) items.get(position);
		if (msgContent != null)
		{
			holder.name.setText(msgContent.getTitle());
			// Both branches set the text color, background and line, so a recycled row never keeps
			// the look of the notice it showed before.
			if (msgContent.getRead())
			{
				holder.name.setTextColor(Color.parseColor("#f75859"));
				holder.container.setBackgroundResource(R.color.white);
				holder.redLine.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.name.setTextColor(Color.parseColor("#000000"));
				holder.container.setBackgroundResource(R.color.hometab_listview_item);
				holder.redLine.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	final class TabListHolder
	{

		TextView		name;
		LinearLayout	container;
		View			redLine;
	}

}
