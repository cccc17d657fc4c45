/*
 * Lazily created singleton that sends order requests. getOrderDetail fetches one order for a user
 * and routes the reply to OrderDetailInfoCallback. setOrderPayment submits a payment and routes
 * the reply to OrderBalanceCallback. Both report to the given Handler; exceptions while building
 * or posting are only printed, so no message is sent then.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class OrderDetailService extends BaseService {

    private static OrderDetailService instance;

    private OrderDetailService() {
    }

    public static OrderDetailService getInstance() {
        if (instance == null) {
            instance = new OrderDetailService();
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
            // real_money is sent under the key balance and shopping_money under vmoney.
            params.put("balance", real_money);
            params.put("vmoney", shopping_money);
            Logger.debug("Params:", params.toString());
            client.post(ApiUrls.goodsSetOrderPaymentUrl, params, new OrderBalanceCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
