/*
 * Binds a list of ShareRecord orders, all in one order state fixed at construction, to rows of
 * item_orderobligations for a buyer's order list. getView fills each row from the record and its
 * first image entry, then attaches four click listeners from this package. When clicked, those
 * listeners read this adapter's package-visible fields (activity, orders, orderState, dialog,
 * handler, userId) rather than copies of them. Callers supply rows through setOrders or addOrders
 * and must call notifyDataSetChanged themselves.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.DeviceInfo;
import com.jalralin.sharefriend.model.ShareRecord;
import com.jalralin.sharefriend.view.HorizontialListView;
import com.jalralin.wzh.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class BuyerOrderAdapter extends BaseAdapter
{
	/**
	 * Package-visible so the click listeners can start activities from it and finish it.
	 */
	Activity activity;
    /**
     * Together with handler, set only by setChatParams and passed by ReceiptConfirmClickListener
     * to OrderService; both stay null if setChatParams is never called.
     */
    String userId;
    Handler handler;
    /**
     * Raw list of ShareRecord; listeners index it at click time with the position captured at bind
     * time, so replacing or reordering it changes which record a row's click reads.
     */
    ArrayList orders;
    /**
     * Picks the state label, button text and every click destination, so all rows share one branch
     * except state 5, which also looks at each record's extra.
     */
    int orderState;
    /**
     * Holds the most recent confirmation dialog built by OrderButtonClickListener so
     * DialogCloseClickListener and ReceiptConfirmClickListener can dismiss it.
     */
    AlertDialog dialog;
    private DisplayImageOptions imageOptions;
	private DecimalFormat priceFormat;
	
	public BuyerOrderAdapter(Activity activity, int orderState)
	{
		this.activity = activity;
		this.orderState = orderState;
		this.orders = new ArrayList();
        this.priceFormat = new DecimalFormat("0.00");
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
    
    public final void setChatParams(Handler handler, String userId)
    {
    	this.handler = handler;
		this.userId = userId;
    }
	
	public final void setOrders(ArrayList orders)
	{
		// Keeps the caller's list itself, so a later addOrders appends into that same list.
		this.orders = orders;
	}
	
	public final void addOrders(ArrayList orders)
	{
		// Appends to whatever list is current; a null passed to setOrders makes this throw
		// NullPointerException.
		this.orders.addAll(orders);
	}

	@Override
	public final int getCount()
	{
		return orders.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return (ShareRecord) orders.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
        // A recycled row reuses its ViewHolder, so findViewById runs only when a row is first
        // inflated.
        if(convertView == null)
        {
        	convertView = View.inflate(activity, R.layout.item_orderobligations, null);
        	holder = new ViewHolder();
        	holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.item_content);
        	holder.stateText = (TextView)convertView.findViewById(R.id.item_state);
        	holder.actionButton = (Button)convertView.findViewById(R.id.item_button);
        	holder.titleText = (TextView)convertView.findViewById(R.id.item_title);
        	holder.chatButton = (ImageView)convertView.findViewById(R.id.item_chat);
        	holder.nameText = (TextView)convertView.findViewById(R.id.item_name);
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
			holder.moneyText = (TextView)convertView.findViewById(R.id.item_money);
        	holder.moneysText = (TextView)convertView.findViewById(R.id.item_moneys);
        	holder.numberText = (TextView)convertView.findViewById(R.id.item_number);
        	holder.specificationsText = (TextView)convertView.findViewById(R.id.item_specifications);
        	holder.listView = (HorizontialListView)convertView.findViewById(R.id.item_list);
        	convertView.setTag(holder);
        }
        else
        {
        	holder = (ViewHolder)convertView.getTag();
        }
        
        // With more than one image entry the single-item layout is hidden and a horizontal list
        // shows them all; item_contents is not in the holder, so it is looked up on every bind.
        if(((ShareRecord)orders.get(position)).getImages().size() > 1)
		{
			holder.contentLayout.setVisibility(View.GONE);
			convertView.findViewById(R.id.item_contents).setVisibility(View.VISIBLE);
			// A fresh adapter is created on every bind and replaces whatever the recycled list
			// view held.
			final OrderHorizontalAdapter horizontalAdapter = new OrderHorizontalAdapter(activity);
	    	holder.listView.setAdapter(horizontalAdapter);
			horizontalAdapter.setItems(((ShareRecord)orders.get(position)).getImages());
			horizontalAdapter.notifyDataSetChanged();
		}
		else
		{
			holder.contentLayout.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.item_contents).setVisibility(View.GONE);
		}
        
        holder.titleText.setText(((ShareRecord)orders.get(position)).getLocation());
		// The first image entry is read without a check, so each record needs at least one,
		// castable to DeviceInfo, or get(0) throws.
		holder.nameText.setText(((DeviceInfo)((ShareRecord)orders.get(position)).getImages().get(0)).getResolution());
		ImageLoader.getInstance().displayImage(((DeviceInfo)((ShareRecord)orders.get(position)).getImages().get(0)).getLanguage(), holder.imageView, imageOptions);
		// Total is link plus date parsed as floats; e.g. "5" and "12.5" give 17.5, shown as 17.50;
		// a non-numeric string throws NumberFormatException.
		float shipping = Float.parseFloat(((ShareRecord)orders.get(position)).getLink());
		float price = Float.parseFloat(((ShareRecord)orders.get(position)).getDate());
		float moneys = shipping + price;
        holder.moneyText.setText(priceFormat.format(moneys) + "");
		holder.moneysText.setText(((DeviceInfo)((ShareRecord)orders.get(position)).getImages().get(0)).getBrand());
		holder.numberText.setText("X" + ((DeviceInfo)((ShareRecord)orders.get(position)).getImages().get(0)).getOsVersion());
		holder.specificationsText.setText(((DeviceInfo)((ShareRecord)orders.get(position)).getImages().get(0)).getTimezone());
		
		// Listeners are replaced on each bind, so a recycled row always carries its current
		// position.
		holder.chatButton.setOnClickListener(new BuyerOrderChatClickListener(this, position));

    	holder.listView.setOnItemClickListener(new BuyerOrderItemClickListener(this, position));
    	
    	holder.contentLayout.setOnClickListener(new OrderContentClickListener(this, position));

		holder.actionButton.setOnClickListener(new OrderButtonClickListener(this, position));
		
        // States 1 and 3 keep the action button with their own text, which
        // OrderButtonClickListener handles; states 2 and 4 hide it.
        switch(orderState)
        {
        	case 1:
        		holder.stateText.setText("待付款");
        		holder.actionButton.setText("付款");
        		break;
        	case 2:
        		holder.actionButton.setVisibility(View.GONE);
        		holder.stateText.setText("已付款  等待卖家发货");
        		break;
        	case 3:
        		holder.actionButton.setText("确认收货");
        		holder.stateText.setText("已发货");
        		break;
        	case 4:
        		holder.actionButton.setVisibility(View.GONE);
        		holder.stateText.setText("已完成");
        		break;
        	case 5:
				// Only the extra values applying and rejected set a label and hide the button; any
				// other value leaves both untouched here, and a null extra throws in this string
				// switch.
				switch(((ShareRecord)orders.get(position)).getExtra())
        		{
	        		case "applying":
		        		holder.actionButton.setVisibility(View.GONE);
		        		holder.stateText.setText("申请退货中  等待卖家确认");
	        			break;
	        		case "rejected":
	        			holder.actionButton.setVisibility(View.GONE);
	        			holder.stateText.setText("已退货");
	        			break;
        		}
        		break;
        }

        return convertView;
	}
	
	final class ViewHolder
	{
		LinearLayout contentLayout;
		TextView titleText;
		TextView stateText;
		TextView nameText;
		TextView moneyText;
		TextView moneysText;
		TextView numberText;
		TextView specificationsText;
		ImageView imageView;
		ImageView chatButton;
		Button actionButton;
		HorizontialListView listView;
	}
}
