/*
 * Shows a list of KeyValue entries as single-line text rows, each displaying the entry's value.
 * Each row is inflated from one layout, and its TextView is cached in a holder tag.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralin.sharefriend.model.KeyValue;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class ShopListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList items;

    public ShopListAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList();
    }

    public final void setItems(ArrayList items) {
        // Adopted by reference with no null check, so a null list makes getCount throw. The caller
        // must also call notifyDataSetChanged afterwards.
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    /**
     * Returns the whole KeyValue, so a caller can read the key of the picked row even though only
     * the value is displayed.
     */
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ShopListViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.activity, R.layout.item_shoplist, null);
            holder = new ShopListViewHolder();
            convertView.setTag(holder);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
        } else {
            holder = (ShopListViewHolder) convertView.getTag();
        }
        // Elements must be KeyValue, or this cast throws ClassCastException.
        holder.text.setText(((KeyValue) this.items.get(position)).getValue());
        return convertView;
    }

    final class ShopListViewHolder {
        TextView text;

        ShopListViewHolder() {
        }
    }
}
