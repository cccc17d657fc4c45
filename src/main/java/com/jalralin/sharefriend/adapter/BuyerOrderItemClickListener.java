/*
 * Handles a tap on any image in a multi-image order row by opening OrderDetailsActivity for that
 * row's order and finishing the list screen. Only the row position captured at bind time selects
 * the order; the tapped image's index is ignored. The extras carry the order's title as orderNum,
 * order set to 1, and a call code chosen from the adapter's order state.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalralin.sharefriend.activity.OrderDetailsActivity;
import com.jalralin.sharefriend.model.ShareRecord;
import com.jalralin.wzh.R;

final class BuyerOrderItemClickListener implements AdapterView.OnItemClickListener
{
	final BuyerOrderAdapter adapter;

	private final int position;
	
	BuyerOrderItemClickListener(BuyerOrderAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// Call codes: states 1 to 4 pass their own number; state 5 passes 6 when extra is empty
		// and 5 when it is applying, and any other extra, such as rejected, opens nothing.
		switch (adapter.orderState) 
		{
		case 1://待付款
			Intent intent1 = new Intent(adapter.activity, OrderDetailsActivity.class);
			intent1.putExtra("orderNum", ((ShareRecord)adapter.orders.get(position)).getTitle());
			intent1.putExtra("order", 1);
			intent1.putExtra("call", 1);
			adapter.activity.startActivity(intent1);
			// The transition override follows startActivity and finish so that it applies to this
			// switch of screens.
			adapter.activity.finish();
			adapter.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case 2://已付款  等待卖家发货
			Intent intent2 = new Intent(adapter.activity, OrderDetailsActivity.class);
			intent2.putExtra("orderNum", ((ShareRecord)adapter.orders.get(position)).getTitle());
			intent2.putExtra("order", 1);
			intent2.putExtra("call", 2);
			adapter.activity.startActivity(intent2);
			adapter.activity.finish();
			adapter.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case 3://已发货
			Intent intent3 = new Intent(adapter.activity, OrderDetailsActivity.class);
			intent3.putExtra("orderNum", ((ShareRecord)adapter.orders.get(position)).getTitle());
			intent3.putExtra("order", 1);
			intent3.putExtra("call", 3);
			adapter.activity.startActivity(intent3);
			adapter.activity.finish();
			adapter.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case 4:
			Intent intent4 = new Intent(adapter.activity, OrderDetailsActivity.class);
			intent4.putExtra("orderNum", ((ShareRecord)adapter.orders.get(position)).getTitle());
			intent4.putExtra("order", 1);
			intent4.putExtra("call", 4);
			adapter.activity.startActivity(intent4);
			adapter.activity.finish();
			adapter.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case 5://退货
			// A null extra would throw NullPointerException in this string switch.
			switch(((ShareRecord)adapter.orders.get(position)).getExtra())
			{
				case "":
					Intent intent6 = new Intent(adapter.activity, OrderDetailsActivity.class);
					intent6.putExtra("orderNum", ((ShareRecord)adapter.orders.get(position)).getTitle());
					intent6.putExtra("order", 1);
					intent6.putExtra("call", 6);
					adapter.activity.startActivity(intent6);
					adapter.activity.finish();
					adapter.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
				case "applying":
					Intent intent5 = new Intent(adapter.activity, OrderDetailsActivity.class);
					intent5.putExtra("orderNum", ((ShareRecord)adapter.orders.get(position)).getTitle());
					intent5.putExtra("order", 1);
					intent5.putExtra("call", 5);
					adapter.activity.startActivity(intent5);
					adapter.activity.finish();
					adapter.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					break;
			}
			break;
		}
	}
}
