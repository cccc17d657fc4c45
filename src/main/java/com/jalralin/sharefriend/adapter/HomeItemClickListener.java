/*
 * Opens the detail screen for one home grid item when its shop area is tapped, or shows a short
 * toast when AppUtils reports no network. It reads the item from the adapter's list at tap time,
 * so if the list changed after binding, it uses whatever item is now at that position.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalralin.sharefriend.activity.CommoditysDetailsActivity;
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.sharefriend.util.AppUtils;

final class HomeItemClickListener implements View.OnClickListener
{

	HomeItemClickListener(HomeGridAdapter homegridadapter, int i)
	{
		adapter = homegridadapter;
		position = i;
	}

	public final void onClick(View v)
	{
		if (!AppUtils.isNetworkAvailable(adapter.context))
		{
			Toast.makeText(adapter.context, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Intent intent = new Intent(adapter.context, CommoditysDetailsActivity.class);
			// getProvince is sent as the goods id and getCity as the title.
			intent.putExtra("goodsId", ((AddressInfo) adapter.items.get(position)).getProvince());
			intent.putExtra("title", ((AddressInfo) adapter.items.get(position)).getCity());
			adapter.context.startActivity(intent);
		}
	}

	final HomeGridAdapter		adapter;
	private final int			position;
}
