/*
 * Backend stand-in (see Backend.java): the paths of the in-app web page. A "51mmh://wxpay_<order>" link asks for the
 * WeChat prepay data of an order of the table "orders"; nothing is paid here (the WeChat app would do that).
 * The waybill page and the pay page of a goods are read from the tables "orders" and "express".
 */
package com.jalralin.sharefriend.backend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register() {
        Backend.route("/v1/shoporder/wxpay/", request -> {
            for (JSONObject order : new ArrayList<JSONObject>(Backend.table("orders"))) {
                if (order.optString("order_num").equals(request.param("odid"))) {
                    return new JSONObject().put("appid", "YOUR_WECHAT_APP_ID").put("partnerid", "1000000001")
                            .put("prepayid", "wx" + Backend.nextId()).put("package", "Sign=WXPay")
                            .put("noncestr", Backend.nextId()).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                            .put("sign", Integer.toHexString(order.toString().hashCode()));
                }
            }
            return Backend.fail(1, "订单不存在");
        });

        // 物流信息 /m/express/<number>: the orders shipped with that waybill number and the express numbers saved as it
        Backend.route("/m/express/", request -> {
            String number = request.path.substring(request.path.lastIndexOf('/') + 1);
            StringBuilder html = new StringBuilder("<html><body><p>运单号：" + number + "</p>");
            for (JSONObject order : new ArrayList<JSONObject>(Backend.table("orders"))) {
                if (!number.isEmpty() && order.optString("shipping_number").equals(number)) {
                    html.append("<p>订单 ").append(order.optString("order_num")).append("：")
                            .append("successed".equals(order.optString("order_status")) ? "已收货" : "已发货").append("</p>");
                }
            }
            for (JSONObject express : new ArrayList<JSONObject>(Backend.table("express"))) {
                if (express.optString("express_no").equals(number)) {
                    html.append("<p>单号备注：").append(express.optString("remarks")).append("（").append(express.optString("add_time"))
                            .append("）</p>");
                }
            }
            return html.append("</body></html>").toString().getBytes("UTF-8");
        });

        // 支付订单 (GoodsActivity's goods): whether the user's order of the goods is paid; nothing is paid here
        Backend.route("/v1/order/pay", request -> {
            JSONObject goods = GoodsRoutes.find(request.param("goods_id"));
            String state = "未支付";
            for (JSONObject order : new ArrayList<JSONObject>(Backend.table("orders"))) {
                JSONArray details = order.optJSONArray("details");
                for (int i = 0; details != null && i < details.length(); i++) {
                    if (order.optString("user_id").equals(request.param("user_id")) && !"pendding".equals(order.optString("order_status"))
                            && details.getJSONObject(i).optString("goods_id").equals(request.param("goods_id"))) {
                        state = "已支付";
                    }
                }
            }
            return ("<html><body><p>" + (goods == null ? "商品已下架" : goods.optString("goods_name") + "：" + state) + "</p></body></html>")
                    .getBytes("UTF-8");
        });
    }
}
