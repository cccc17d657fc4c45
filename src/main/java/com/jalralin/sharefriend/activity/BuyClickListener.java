/*
 * Confirm button of the product spec popup. It reads the chosen amount from the stepper and
 * refuses when the shown stock is zero. Otherwise it closes the popup and, for a logged-in user,
 * builds an order (type 1) or adds to the cart (type 2) with the activity's selectedSku, whose
 * results arrive on the activity's handler. A user who is not logged in is sent to LoginActivity.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.DetailRequester;
import com.jalralin.sharefriend.api2.OrderSubmitApi;
import com.jalralin.sharefriend.model.ShareRecord2;
import com.jalralin.sharefriend.model.StatusInfo;
import com.jalralin.sharefriend.view.SnappingStepper;

final class BuyClickListener implements View.OnClickListener {
    final CommoditysDetailsActivity activity;
    private final SnappingStepper stepper;
    private final TextView countView;
    private final PopupWindow popup;
    /**
     * 1 builds an order and 2 adds to the cart; any other value sends no request but still resets
     * the active flags below.
     */
    private final int type;

    BuyClickListener(CommoditysDetailsActivity activity,
        SnappingStepper stepper, TextView countView,
        PopupWindow popup, int type) {
        this.activity = activity;
        this.stepper = stepper;
        this.countView = countView;
        this.popup = popup;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        int amount = this.stepper.getValue();
        // The stock text must parse as an integer, or NumberFormatException is thrown. A stock of
        // 0 only shows a toast and leaves the popup open.
        if (Integer.parseInt(this.countView.getText().toString()) == 0)
            this.activity.toast("此货品缺货  正在补货中");
        else {
            this.popup.dismiss();
            // Only status "1" counts as logged in; any other value opens LoginActivity instead of
            // placing a request.
            if (activity.loginHelper.getLoginInfo().getStatus().equals("1")) {
                if (this.type == 1) {

                    DetailRequester.getInstance()
                        .buildOrder(activity.handler,
                            activity.selectedSku, amount + "",
                            activity.product.getId());

                } else if (this.type == 2) {
                    // Besides the SKU and amount, the cart call takes the share id and updated-at
                    // value of the first product record.
                    OrderSubmitApi
                        .getInstance()
                        .addToCart(
                            activity.handler,
                            ((ShareRecord2) activity.productList
                                .get(0)).getShareId(),
                            activity.selectedSku,
                            amount + "",
                            ((ShareRecord2) this.activity.productList
                                .get(0)).getUpdatedAt(),
                            activity.product.getId());
                }
                // After either request, every spec entry of the first product is set inactive and
                // then entry 0 is set active. This needs at least one entry, or get(0) throws.
                for(int i=0;i<((ShareRecord2) this.activity.productList.get(0)).getImages().size();i++){
                    ((StatusInfo) ((ShareRecord2) this.activity.productList.get(0)).getImages().get(i)).setActive(false);
                }
                ((StatusInfo) ((ShareRecord2) this.activity.productList.get(0)).getImages().get(0)).setActive(true);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }

        }
    }
}
