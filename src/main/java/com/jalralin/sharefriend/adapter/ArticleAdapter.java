/*
 * Feeds a list or grid with OrderInfo rows. Callers replace or append the backing list through
 * setItems and addItems, and getView binds each row's text, praise state, optional picture and VIP
 * badge into a recycled view. Each row view is built once from a layout, and its child views are
 * cached in an ArticleViewHolder stored as the view's tag. Every bind attaches new click listeners
 * that carry the row index and the displayed discover id, so clicks follow whatever row the view
 * shows now. Construction also registers a broadcast receiver on the given context for one fixed
 * action.
 */
package com.jalralin.sharefriend.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.OrderInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class ArticleAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to OrderInfo in getItem and getView, so any other element
     * type throws ClassCastException when its row is bound.
     */
    ArrayList items = new ArrayList();
    /**
     * Built once in the constructor. The same placeholder drawable is shown while loading, for an
     * empty URI and on failure, with memory and disk caching enabled.
     */
    private DisplayImageOptions imageOptions;
    Context context;
    /**
     * Created with a reference to this adapter and registered in the constructor. It is public so
     * the owner can reach the same instance.
     */
    public BroadcastReceiver receiver=new DiscoverReceiver(this);

    public ArticleAdapter(Context context) {
        this.context = context;
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_for_pic).showImageForEmptyUri(R.drawable.default_for_pic).showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
        IntentFilter filter=new IntentFilter("jason.broadcast.action");
        // Registration is a side effect of construction, so each new adapter adds one more
        // receiver on the context.
        context.registerReceiver(receiver,filter);
    }

    /**
     * A null argument is ignored and the previous list stays. A non-null list is adopted by
     * reference, so the caller's later changes to it show on the next refresh.
     */
    public final void setItems(ArrayList items) {
        if (items != null) {
            this.items = items;
        }
    }

    /**
     * Appends to the current list, which after setItems is the caller's list. Neither setter calls
     * notifyDataSetChanged, so the caller must call it for the view to show the change.
     */
    public final void addItems(ArrayList items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return (OrderInfo) this.items.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(final int index, View view, ViewGroup parent) {
        ArticleViewHolder holder;
        // Inflation and view lookups happen only for a fresh view. A recycled view already carries
        // its holder in the tag, which is read back just below for both paths.
        if (view == null) {
            holder = new ArticleViewHolder();
            view = View.inflate(this.context, R.layout.item_article_grid, null);
            holder.showLayout = (LinearLayout) view.findViewById(R.id.item_ll_show);
            holder.discoverId = (TextView) view.findViewById(R.id.item_discoverid);
            holder.name = (TextView) view.findViewById(R.id.item_name);
            holder.image = (ImageView) view.findViewById(R.id.item_image);
            holder.id = (TextView) view.findViewById(R.id.item_id);
            holder.content = (TextView) view.findViewById(R.id.item_content);
            holder.flow = (TextView) view.findViewById(R.id.item_flow);
            holder.time = (TextView) view.findViewById(R.id.item_time);
            holder.praise = (TextView) view.findViewById(R.id.item_praise);
            holder.praiseIcon = (ImageView) view.findViewById(R.id.item_imagepraise);
            holder.vipIcon = (ImageView) view.findViewById(R.id.item_vip);
            holder.praisesLayout = (LinearLayout) view.findViewById(R.id.item_praises);
            view.setTag(holder);
        }
        holder = (ArticleViewHolder) view.getTag();
        OrderInfo item = (OrderInfo) this.items.get(index);
        holder.id.setText(item.getId());
        holder.content.setText(item.getContent());
        holder.flow.setText("\u6d4f\u89c8\u91cf:" + item.getViewCount());
        holder.time.setText(item.getTime());
        holder.name.setText(item.getName());
        holder.discoverId.setText(item.getDiscoverId());
        holder.praise.setText(item.getPraiseCount());
        // The praise count is compared as a string. "0" hides the count and sets the empty icon,
        // but the praised check that follows can still replace the icon. For example, count "0"
        // with praised "true" ends with the filled icon and a hidden count.
        if (item.getPraiseCount().equals("0")) {
            holder.praiseIcon.setImageResource(R.drawable.praises);
            holder.praise.setVisibility(View.GONE);
        } else {
            holder.praise.setVisibility(View.VISIBLE);
        }
        // A praised value other than "true" or "false" leaves the icon and text color as the count
        // block or the recycled view left them.
        if (item.getPraised().equals("true")) {
            holder.praiseIcon.setImageResource(R.drawable.praise);
            holder.praise.setTextColor(-1282735);
        } else if (item.getPraised().equals("false")) {
            holder.praiseIcon.setImageResource(R.drawable.praises);
            holder.praise.setTextColor(-11447983);
        }
        // Only a null URL hides the picture. Any non-null value is passed to ImageLoader, which
        // applies the placeholder options above.
        if (item.getImageUrl() != null) {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.image, this.imageOptions);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        if (item.getVipFlag().equals("true")) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // The id is read back from the TextView after setText, so the listeners get the displayed
        // string form of the item's discover id.
        String discoverId = holder.discoverId.getText().toString();
        String praised = item.getPraised();
        // New listeners replace the previous ones on a recycled view, so the stored index always
        // matches the row bound last.
        holder.showLayout.setOnClickListener(new ArticleOpenClickListener(this, discoverId, index));
        holder.praisesLayout.setOnClickListener(new PraiseClickListener(this, praised, discoverId, index));
        return view;
    }

    /**
     * Static nested holder that keeps no reference to the adapter. Its fields are filled once,
     * when a row view is inflated.
     */
    static final class ArticleViewHolder {
        TextView content;
        TextView discoverId;
        TextView flow;
        TextView id;
        ImageView image;
        TextView name;
        TextView praise;
        ImageView praiseIcon;
        LinearLayout praisesLayout;
        TextView time;
        ImageView vipIcon;
        LinearLayout showLayout;

        ArticleViewHolder() {
        }
    }
}
