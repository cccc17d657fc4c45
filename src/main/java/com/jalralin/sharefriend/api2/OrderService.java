/*
 * Singleton service for order actions: each public method posts an order id, four of them also a
 * user id, to its own endpoint and attaches a callback that reports to the caller's handler. The
 * pairing is sendOrderNotify with JsonResultCallback, rejectOrder with OrderPageCallback,
 * updateShippingNumber with OrderListCallback, agreeRefund with OrderReceiptCallback and
 * confirmReceipt with OrderCommentCallback. Each method returns at once; results arrive only
 * through the handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class OrderService extends BaseService {
    private static OrderService instance = null;

    private OrderService() { }

    public static OrderService getInstance()
    {
        // Created on the first call; later calls return this instance and its inherited client.
        if (instance == null) {
            instance = new OrderService();
        }
        return instance;
    }

    /**
     * Sends only the order id, without a user id, unlike the other four methods.
     */
    public void sendOrderNotify(final Handler handler, String order_id) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("order_id",order_id);
            Logger.debug("Params:", params.toString());
            // JsonResultCallback receives the reply and reports to the handler.
            client.request(
                    ApiUrls.goodsSendOrderNotifyUrl,
                    params,
                    new JsonResultCallback(this, handler)
            );
        } catch (Exception e) {
            // As in the other methods here, an exception is printed and dropped, so the handler
            // gets no reply message.
            e.printStackTrace();
        }
    }

    public void rejectOrder(final Handler handler, String user_id,String order_id) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("user_id",user_id);
            params.put("order_id",order_id);
            Logger.debug("Params:", params.toString());
            client.request(
                    ApiUrls.goodsRejectOrderUrl,
                    params,
                    new OrderPageCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateShippingNumber(final Handler handler, String user_id,String order_id,String number) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("user_id",user_id);
            params.put("order_id",order_id);
            // The number is sent as given, with no check before the request.
            params.put("number",number);
            Logger.debug("Params:", params.toString());
            client.request(
                    ApiUrls.goodsUpdateShippingNumberUrl,
                    params,
                    new OrderListCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void agreeRefund(final Handler handler, String user_id,String order_id) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("user_id",user_id);
            params.put("order_id",order_id);
            Logger.debug("Params:", params.toString());
            // Uses goodsRejectUrl with OrderReceiptCallback, which reports REJECT_SUCCESS or
            // REJECT_FAILURE, codes distinct from the REJECT_ORDER ones used by rejectOrder.
            client.request(
                    ApiUrls.goodsRejectUrl,
                    params,
                    new OrderReceiptCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmReceipt(final Handler handler, String user_id,String order_id) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("user_id",user_id);
            params.put("order_id",order_id);
            Logger.debug("Params:", params.toString());
            // Replies arrive as RECEIVED_ORDER_SUCCESS or RECEIVED_ORDER_FAILURE through
            // OrderCommentCallback.
            client.request(
                    ApiUrls.goodsReceivedOrderUrl,
                    params,
                    new OrderCommentCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
