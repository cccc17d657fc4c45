/*
 * Runs after an item is checked in the cart. It refreshes the selected flag of the group at the
 * given position, recomputes the total over all enabled items and shows it as styled HTML, then
 * redraws the list.
 */
package com.jalralin.sharefriend.activity;

import android.text.Html;
import android.text.Spanned;

import com.jalralin.sharefriend.adapter.ShoppingAdapter;

final class ShoppingTotalPriceListener implements ShoppingAdapter.OnChildCheckedListener {
    final ShoppingActivity activity;

    ShoppingTotalPriceListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildChecked(int childPosition) {
        // childPosition is used as the index into cartGroups. The group is marked selected only if
        // all its items are enabled; an empty group keeps its flag.
        for (int j = 0; j < activity.cartGroups.get(childPosition).getItems().size(); j++) {
            if (!activity.cartGroups.get(childPosition).getItems().get(j).isEnabled()) {
                activity.cartGroups.get(childPosition).setSelected(false);
                break;
            } else {
                activity.cartGroups.get(childPosition).setSelected(true);
            }
        }
        float p = 0;
        for (int i = 0; i < activity.cartGroups.size(); i++) {
            for (int j = 0; j < activity.cartGroups.get(i).getItems().size(); j++) {
                if (activity.cartGroups.get(i).getItems().get(j).isEnabled()) {
                    // getCover() gives the quantity and getAvatar() the unit price, both as text:
                    // items of "12.5" x "2" and "3" x "1" total 28.0. Text that is not a number
                    // throws NumberFormatException.
                    int q = Integer.parseInt(activity.cartGroups.get(i).getItems().get(j).getCover());
                    p = p + (Float.parseFloat(activity.cartGroups.get(i).getItems().get(j).getAvatar()) * q);
                }
            }
        }
        Spanned total = Html.fromHtml("<font color=#666666><b>总计：</b></font>" + activity.priceFormat.format(p) + "<font color=#666666><b>元</b></font>");
        activity.totalView.setText(total);
        activity.cartAdapter.notifyDataSetChanged();
    }
}
