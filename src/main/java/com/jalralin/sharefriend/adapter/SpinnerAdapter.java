/*
 * Backs a spinner or list with plain strings. setItems swaps in a caller's list, getItem and
 * getItemText return the string at a position, and getView renders that string in a recycled row
 * whose TextView is cached in a SpinnerViewHolder.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

public final class SpinnerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until setItems runs. Elements must be Strings, because
     * getItemText casts to String.
     */
    private List items = new ArrayList();

    public final class SpinnerViewHolder {
        public TextView text;
    }

    public SpinnerAdapter(Context context) {
        this.context = context;
    }

    public final String getItemText(int position) {
        return (String) this.items.get(position);
    }

    /**
     * Returns the live list, not a copy, so the caller's changes to it reach this adapter.
     */
    public final List getItems() {
        return this.items;
    }

    public final void setItems(List items) {
        // A null argument is ignored, which keeps the previous list.
        if (items != null) {
            this.items = items;
        }
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return getItemText(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        // BaseAdapter's default getDropDownView delegates to getView, so spinner dropdown rows use
        // this same layout.
        if (convertView == null) {
            holder = new SpinnerViewHolder();
            convertView = View.inflate(this.context, R.layout.item_spinner_list, null);
            holder.text = (TextView) convertView.findViewById(R.id.spinner_text);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        holder.text.setText((CharSequence) this.items.get(position));
        return convertView;
    }
}
