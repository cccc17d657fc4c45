/*
 * Broadcast receiver that changes an ArticleAdapter's OrderInfo items and redraws the list. The
 * data extra picks the change: "update" sets payStatus to "true", "updates" sets it to "false",
 * and "praise" replaces the count kept in createTime. For the first two, a num extra of "add" or
 * "reduce" also moves that count up or down by one.
 */
package com.jalralin.sharefriend.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.model.OrderInfo;

final class DiscoverReceiver extends BroadcastReceiver {
	final ArticleAdapter adapter;
	DiscoverReceiver(ArticleAdapter adapter) {
		super();
		this.adapter=adapter;
		
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// getExtras is dereferenced directly, so each broadcast reaching this receiver must carry
		// extras; a missing or unmatched data value changes nothing.
		if(intent.getExtras().getString("data")!=null)
		{
			if(intent.getExtras().getString("data").equals("update"))
			{
				int position=intent.getExtras().getInt("position");
				((OrderInfo)adapter.items.get(position)).setPayStatus("true");
				if(intent.getExtras().getString("num")!=null&&intent.getExtras().getString("num").equals("add"))
				{
					// createTime holds the praise count as a decimal string; for example "4" with
					// num "add" becomes "5". A non-numeric value makes parseInt throw
					// NumberFormatException.
					int praise=Integer.parseInt(((OrderInfo)adapter.items.get(position)).getCreateTime());
					((OrderInfo)adapter.items.get(position)).setCreateTime(praise+1+"");
				}
				adapter.notifyDataSetChanged();
			
			}else if(intent.getExtras().getString("data").equals("updates"))
			{
				int position=intent.getExtras().getInt("position");
				((OrderInfo)adapter.items.get(position)).setPayStatus("false");
				if(intent.getExtras().getString("num")!=null&&intent.getExtras().getString("num").equals("reduce"))
				{
					int praise=Integer.parseInt(((OrderInfo)adapter.items.get(position)).getCreateTime());
					((OrderInfo)adapter.items.get(position)).setCreateTime(praise-1+"");
				}
				adapter.notifyDataSetChanged();
			}else if(intent.getExtras().getString("data").equals("praise"))
			{
				int position=intent.getExtras().getInt("position");
				((OrderInfo)adapter.items.get(position)).setCreateTime(intent.getExtras().getString("praise"));
				adapter.notifyDataSetChanged();
			}
			
		}
		
	}
}
