package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class OrderService3 extends BaseService {

    private static OrderService3 instance;

    private OrderService3() {
    }

    public static OrderService3 getInstance() {
        if (instance == null) {
            instance = new OrderService3();
        }
        return instance;
    }

    public final void getOrderDetail(Handler handler, String orderId, String userId) {

        try {
            RequestParams params = AppUtils.createParams();
            params.put("order_id", orderId);
            params.put("user_id", userId);
            Logger.debug("Params:", params.toString());
            client.post(ApiUrls.goodsOrderDetailUrl, params, new OrderDetailInfoCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setOrderPayment(Handler handler, String userId, String orderId, String real_money, String shopping_money) {
        try {
            RequestParams params = AppUtils.createParams();
            params.put("order_id", orderId);
            params.put("user_id", userId);
            params.put("balance", real_money);
            params.put("vmoney", shopping_money);
            Logger.debug("Params:", params.toString());
            client.post(ApiUrls.goodsSetOrderPaymentUrl, params, new OrderBalanceCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
