/*
 * Applies a category chosen in the shop's category popup: closes the popup, restores the white
 * background of the class layout and reloads goods from page 1, filtered by the chosen key.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalralin.sharefriend.api2.ShopService;
import com.jalralin.sharefriend.model.KeyValue;

final class ShopCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ShopActivity activity;
    private final PopupWindow popup;

    ShopCategoryItemClickListener(ShopActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        popup.dismiss();
        activity.page = 1;
        // position indexes the items of the first shopInfos entry. The key is stored as keyword,
        // and with page reset to 1, the next load by ShopScrollListener asks for page 2 with the
        // same filter.
        activity.keyword = ((KeyValue) activity.shopInfos.get(0).getItems().get(position)).getKey();
        activity.classLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        ShopService.getInstance().getShopGoodsByType(activity.handler, "1", activity.userId, ((KeyValue) activity.shopInfos.get(0).getItems().get(position)).getKey());
    }
}
