/*
 * Binds a list of StyleInfo shop records into rows that show an avatar, a name, a badge drawable
 * and, for shops with auth status "1", verification icons and a bond line. Each row is inflated
 * once and its child views are cached in a ShopViewHolder tag. Every bind sets each field it
 * controls, so a recycled row keeps nothing from the previous shop. Each bind also attaches a
 * ShopItemClickListener that holds the row index.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.StyleInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class ShopAdapter extends BaseAdapter {
    Activity activity;
    private DisplayImageOptions imageOptions;
    /**
     * Raw list read by index and cast to StyleInfo, both in getView and in ShopItemClickListener.
     */
    ArrayList shops = new ArrayList();

    public ShopAdapter(Activity activity) {
        this.activity = activity;
        // Placeholder images are set only for an empty URI and for failure. No loading image is
        // set, so a recycled row keeps its old avatar until the new one arrives.
        this.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri((int) R.drawable.default_for_pic).showImageOnFail((int) R.drawable.default_for_pic).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
    }

    public final void setShops(ArrayList shops) {
        // Adopted by reference with no null check. The caller must pass a non-null list, because
        // getCount and addShops dereference it.
        this.shops = shops;
    }

    public final void addShops(ArrayList shops) {
        this.shops.addAll(shops);
    }

    public final int getCount() {
        return this.shops.size();
    }

    public final Object getItem(int position) {
        return this.shops.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(final int index, View itemView, ViewGroup parent) {
        ShopViewHolder holder;
        if (itemView == null) {
            itemView = View.inflate(this.activity, R.layout.item_shops, null);
            holder = new ShopViewHolder();
            itemView.setTag(holder);
            holder.head = (ImageView) itemView.findViewById(R.id.item_head);
            holder.name = (TextView) itemView.findViewById(R.id.item_name);
            holder.vip = (ImageView) itemView.findViewById(R.id.item_vip);
            holder.deposits = (ImageView) itemView.findViewById(R.id.item_deposits);
            holder.v = (ImageView) itemView.findViewById(R.id.item_v);
            holder.authentication = (LinearLayout) itemView.findViewById(R.id.item_authentication);
            holder.bond = (TextView) itemView.findViewById(R.id.item_bond);
        } else {
            holder = (ShopViewHolder) itemView.getTag();
        }
        ImageLoader.getInstance().displayImage(((StyleInfo) this.shops.get(index)).getAvatar(), holder.head, this.imageOptions);
        holder.name.setText(((StyleInfo) this.shops.get(index)).getName());
        // Clearing to 0 removes a badge left by a recycled row. The wheat check runs after the
        // wheats check, so when both are "true" the wheat drawable wins.
        holder.vip.setBackgroundResource(0);
        if (((StyleInfo) this.shops.get(index)).getWheats().equals("true")) {
            holder.vip.setBackgroundResource(R.drawable.shop_wheats);
        }
        if (((StyleInfo) this.shops.get(index)).getWheat().equals("true")) {
            holder.vip.setBackgroundResource(R.drawable.shop_wheat);
        }
        // Only "1" counts as authenticated. A bond of "500" produces the line "此商家已交纳500元保证金". In
        // every other case the four verification views are hidden, so their stale text is never
        // seen.
        if (((StyleInfo) this.shops.get(index)).getAuthStatus().equals("1")) {
            holder.v.setVisibility(View.VISIBLE);
            holder.deposits.setVisibility(View.VISIBLE);
            holder.authentication.setVisibility(View.VISIBLE);
            holder.bond.setVisibility(View.VISIBLE);
            holder.bond.setText("此商家已交纳" + ((StyleInfo) this.shops.get(index)).getBond() + "元保证金");
        } else {
            holder.v.setVisibility(View.GONE);
            holder.deposits.setVisibility(View.GONE);
            holder.authentication.setVisibility(View.GONE);
            holder.bond.setVisibility(View.GONE);
        }
        // The click target is looked up on each bind rather than cached in the holder, and each
        // bind replaces the previous listener.
        itemView.findViewById(R.id.item_layout).setOnClickListener(new ShopItemClickListener(this, index));
        return itemView;
    }

    /**
     * Inner class, so each holder also keeps a reference to its ShopAdapter.
     */
    final class ShopViewHolder {
        LinearLayout authentication;
        TextView bond;
        ImageView deposits;
        ImageView head;
        TextView name;
        ImageView v;
        ImageView vip;

        ShopViewHolder() {
        }
    }
}
