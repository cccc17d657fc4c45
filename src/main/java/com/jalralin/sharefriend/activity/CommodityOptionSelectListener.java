/*
 * Refreshes the spec popup when a spec entry is checked. The entry at that position in the first
 * product record's image list supplies the picture and the texts for the name, price and stock
 * views. The activity keeps the position and the entry's title, which BuyClickListener later sends
 * as the selected SKU. The adapter is then given the same list again and redrawn.
 */
package com.jalralin.sharefriend.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalralin.sharefriend.adapter.SpecAdapter;
import com.jalralin.sharefriend.model.ShareRecord2;
import com.jalralin.sharefriend.model.StatusInfo;

final class CommodityOptionSelectListener implements SpecAdapter.ItemCheckListener {
    final CommoditysDetailsActivity activity;
    private final ImageView imageView;
    private final TextView nameView;
    private final TextView priceView;
    private final TextView stockView;
    private final TextView totalView;
    private final SpecAdapter adapter;

    CommodityOptionSelectListener(CommoditysDetailsActivity activity,
        ImageView imageView, TextView nameView, TextView priceView,
        TextView stockView, TextView totalView,
        SpecAdapter adapter) {
        this.activity = activity;
        this.imageView = imageView;
        this.nameView = nameView;
        this.priceView = priceView;
        this.stockView = stockView;
        this.totalView = totalView;
        this.adapter = adapter;
    }

    @Override
    public void onItemCheck(int position) {
        ImageLoader.getInstance()
            .displayImage(
                ((StatusInfo) ((ShareRecord2) this.activity.productList.get(0)).getImages()
                    .get(position)).getDetail(), this.imageView,
                this.activity.displayOptions);
        this.nameView.setText(((StatusInfo) ((ShareRecord2) this.activity.productList.get(0)).getImages()
            .get(position)).getCode());
        this.priceView.setText(((StatusInfo) ((ShareRecord2) this.activity.productList.get(0)).getImages()
            .get(position)).getMessage());
        this.stockView.setText(((StatusInfo) ((ShareRecord2) this.activity.productList.get(0)).getImages().get(position)).getReason());
        // The total is the entry's code plus the record's view count, both parsed as floats:
        // "12.5" and "3" display "15.5". Either text not being a number throws
        // NumberFormatException.
        float num1 = Float.parseFloat(((StatusInfo) ((ShareRecord2) this.activity.productList.get(0)).getImages().get(position)).getCode());
        float num2 = Float.parseFloat(((ShareRecord2) this.activity.productList.get(0)).getViewCount());
        this.totalView.setText(String.valueOf(num1+num2));
        // quantity receives the checked position, not an amount.
        this.activity.quantity = position;
        this.activity.selectedSku = ((StatusInfo) ((ShareRecord2) this.activity.productList.get(0)).getImages().get(position)).getTitle();
        // Resetting the items and notifying makes the list redraw, so the current state of each
        // entry is shown.
        this.adapter.setItems(((ShareRecord2) this.activity.productList.get(0)).getImages());
        this.adapter.notifyDataSetChanged();
    }
}
