/*
 * Shows a list of Attachment entries as user rows: getFilePath fills the nickname, getFileName the
 * user id text, and getMimeType is loaded as a rounded, memory- and disk-cached avatar. Clicking
 * the avatar goes through AvatarClickListener and clicking the row goes through UserClickListener,
 * both of which hold this adapter for its activity.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalralin.sharefriend.model.Attachment;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class InvitationAdapter extends BaseAdapter {
    Activity activity;
    private ArrayList items = new ArrayList();

    private DisplayImageOptions options;

    public InvitationAdapter(Activity activity) {
        this.activity = activity;
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.my_head)
                .showImageForEmptyUri(R.drawable.my_head)
                .showImageOnFail(R.drawable.my_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(30))
                .build();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public final ArrayList getItems() {
        return this.items;
    }

    public final void setItems(ArrayList items) {
        if (items != null)
            this.items = items;
    }

    /**
     * Appends to the current list instead of replacing it, so further rows can be added without
     * dropping earlier ones; null is ignored.
     */
    public final void addItems(ArrayList items) {
        if (items != null)
            this.items.addAll(items);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(this.activity, R.layout.item_invitation_list, null);
            InvitationViewHolder holder = new InvitationViewHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.item_ll_click);
            holder.icon = (ImageView) view.findViewById(R.id.item_icon);
            holder.nickname = (TextView) view.findViewById(R.id.item_nickname);
            holder.userIdView = (TextView) view.findViewById(R.id.item_userid);
            view.setTag(holder);
        }
        InvitationViewHolder holder = (InvitationViewHolder) view.getTag();

        Attachment attachment = (Attachment) this.items.get(position);

        holder.nickname.setText(attachment.getFilePath());
        holder.userIdView.setText(attachment.getFileName());

        // With a null avatar value, no image load is started for this icon.
        if (attachment.getMimeType() == null) {
        } else {
            ImageLoader.getInstance().displayImage(attachment.getMimeType(), holder.icon, this.options);
        }


        holder.icon.setOnClickListener(new AvatarClickListener(this, attachment));


        // The id is read back from the view text, so a null getFileName, which the TextView shows
        // as empty, reaches UserClickListener as an empty string and the row click does nothing.
        String userId = holder.userIdView.getText().toString();
        holder.container.setOnClickListener(new UserClickListener(this, userId));


        return view;
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById.
     */
    static final class InvitationViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView nickname;
        TextView userIdView;
    }
}
