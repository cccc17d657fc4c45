/*
 * Backend stand-in (see Backend.java): the cart, checkout and orders. It works on the shared tables (GoodsRoutes):
 * "carts" (cart_id, user_id, goods_id, detail_id, num, business_id) and "orders" (built by buildorder, or here
 * from the cart: one order per shop, all of one checkout under one batch_no). An order also holds: address,
 * consignee, mobile_no (null until the buyer picks an address), balance/vmoney (what the buyer chose to use),
 * shipping_number, add_time, reject_status (null, "applying", "rejected").
 * An order moves: pendding -> paid (only OrdersRoutes.pay, a test's own call: nothing is ever paid here)
 * -> send (seller ships with a tracking number) -> successed (buyer confirms receipt); from paid or send the buyer
 * may ask for a return (order_status "rejected", reject_status "applying"), which the seller accepts ("rejected").
 * The address book: table "addresses" (id, user_id, name, mobile, address, is_default).
 * The pay page /v1/goodsapiv2/checkpay/<order_num|batch_no> only says whether the order is paid.
 */
package com.jalralin.sharefriend.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers the cart, checkout, address-book and order handlers with Backend, and each handler
 * reads and edits the JSON rows of the shared tables in place. Reads go through rows(), which
 * copies a table's list while holding its lock, so a handler loops over a snapshot while its edits
 * land on the shared row objects; additions and removals go to the table itself. Order lookups
 * narrow step by step: orders() matches an order or batch number, and buyerOrders() and
 * sellerOrder() add owner and status checks, so each order state change first requires the state
 * it leaves. shown() builds the answer shape, and list() pages it with the last stored order
 * first.
 */
public final class OrdersRoutes {

    private OrdersRoutes() {
    }

    static void register() {
        // 购物车: the user's cart rows grouped by shop
        Backend.route("/v1/goodsapiv2/getGoodsCartByUser", request -> {
            JSONArray businessIds = new JSONArray();
            JSONObject users = new JSONObject();
            JSONObject goodsByShop = new JSONObject();
            for (JSONObject cart : rows("carts")) {
                JSONObject goods = GoodsRoutes.find(cart.optString("goods_id"));
                JSONObject model = model(cart.optString("detail_id"));
                if (!cart.optString("user_id").equals(request.param("user_id")) || goods == null || model == null) {
                    continue;
                }
                String shop = goods.optString("user_id");
                if (!goodsByShop.has(shop)) {
                    businessIds.put(shop);
                    users.put(shop, new JSONObject().put("nickname", GoodsRoutes.user(shop).optString("nickname")));
                    goodsByShop.put(shop, new JSONArray());
                }
                goodsByShop.getJSONArray(shop).put(new JSONObject(model.toString()).put("cart_id", cart.optString("cart_id"))
                        .put("num", cart.optInt("num")).put("goods_name", goods.optString("goods_name")));
            }
            return new JSONObject().put("data", new JSONObject().put("business_ids", businessIds).put("user", users)
                    .put("goods", goodsByShop));
        });

        Backend.route("/v1/goodsapiv2/deletegoodsfromcart", request -> {
            boolean removed = Backend.table("carts").removeIf(cart -> cart.optString("cart_id").equals(request.param("cart_id"))
                    && cart.optString("user_id").equals(request.param("user_id")));
            return removed ? new JSONObject().put("status", "true") : Backend.fail(1, "商品不在购物车中");
        });

        // 从购物车提交订单: detail_id = the checked models, comma separated; one order per shop, one batch
        Backend.route("/v1/goodsapiv2/buildorderfromcart", request -> {
            List<String> details = java.util.Arrays.asList(request.param("detail_id").split(","));
            Map<String, List<JSONObject>> byShop = new LinkedHashMap<String, List<JSONObject>>();
            for (JSONObject cart : rows("carts")) {
                JSONObject goods = GoodsRoutes.find(cart.optString("goods_id"));
                if (cart.optString("user_id").equals(request.param("user_id")) && details.contains(cart.optString("detail_id"))
                        && goods != null && model(cart.optString("detail_id")) != null) {
                    byShop.computeIfAbsent(goods.optString("user_id"), k -> new ArrayList<JSONObject>()).add(cart);
                }
            }
            if (byShop.isEmpty()) {
                return Backend.fail(1, "请选择要结算的商品");
            }
            String batchNo = "B" + Backend.nextId();
            for (Map.Entry<String, List<JSONObject>> shop : byShop.entrySet()) {
                JSONArray lines = new JSONArray();
                int amount = 0;
                double post = 0;
                for (JSONObject cart : shop.getValue()) {
                    JSONObject model = model(cart.optString("detail_id"));
                    lines.put(new JSONObject().put("goods_id", cart.optString("goods_id")).put("detail_id", model.optString("id"))
                            .put("amount", cart.optInt("num")).put("price", model.optString("wsy_price"))
                            .put("market_price", model.optString("market_price"))
                            .put("goods_name", GoodsRoutes.find(cart.optString("goods_id")).optString("goods_name"))
                            .put("images", model.optString("images")).put("goods_type", model.optString("name")));
                    amount += cart.optInt("num");
                    post = Math.max(post, model.optDouble("post_price", 0));
                    Backend.table("carts").remove(cart);
                }
                String id = Backend.nextId();
                Backend.table("orders").add(new JSONObject().put("id", id).put("order_num", "M" + id).put("batch_no", batchNo)
                        .put("user_id", request.param("user_id")).put("business_id", shop.getKey())
                        .put("shopname", GoodsRoutes.user(shop.getKey()).optString("nickname")).put("amount", amount)
                        .put("post_price", String.format("%.2f", post)).put("order_status", "pendding")
                        .put("details", lines).put("add_time", now()));
            }
            return new JSONObject().put("order_num", batchNo);
        });

        // 订单详情: the order (or all orders of a batch) with the buyer's address and the asking user's money
        Backend.route("/v1/goodsapiv2/getorderdetail", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject order : orders(request.param("order_id"))) {
                if (order.optString("user_id").equals(request.param("user_id")) || order.optString("business_id").equals(request.param("user_id"))) {
                    JSONObject buyer = GoodsRoutes.user(order.optString("user_id"));
                    data.put(shown(order).put("user_id", order.optString("user_id"))
                            .put("mobile_no", order.opt("mobile_no") == null ? JSONObject.NULL : order.opt("mobile_no"))
                            .put("address", order.opt("address") == null ? JSONObject.NULL : order.opt("address"))
                            .put("consignee", order.opt("consignee") == null ? JSONObject.NULL : order.opt("consignee"))
                            .put("nickname", buyer.optString("nickname"))
                            .put("shipping_number", order.optString("shipping_number")).put("add_time", order.optString("add_time")));
                }
            }
            if (data.length() == 0) {
                return Backend.fail(1, "订单不存在");
            }
            JSONObject user = GoodsRoutes.user(request.param("user_id"));
            return new JSONObject().put("data", data).put("income", new JSONObject()
                    .put("balance", user.optString("balance", "0")).put("vbalance", user.optString("vbalance", "0")));
        });

        // 推荐码: another user's id or mobile number binds the referrer once
        Backend.route("/v1/goodsapiv2/updatereferrer", request -> {
            JSONObject user = GoodsRoutes.user(request.param("user_id"));
            for (JSONObject referrer : rows("users")) {
                String code = request.param("referrer");
                if (!code.isEmpty() && (referrer.optString("user_id").equals(code) || referrer.optString("mobile_no").equals(code))
                        && referrer != user && !"true".equals(user.optString("has_ref"))) {
                    user.put("has_ref", "true").put("referrer", referrer.optString("user_id"));
                    return new JSONObject().put("status", "true");
                }
            }
            return new JSONObject().put("status", "false").put("msg", "推荐码无效");
        });

        // 订单修改地址: one of the buyer's addresses for the not yet paid order (or batch)
        Backend.route("/v1/goodsapiv2/updateaddressfororder", request -> {
            JSONObject address = null;
            for (JSONObject row : rows("addresses")) {
                if (row.optString("id").equals(request.param("address_id")) && row.optString("user_id").equals(request.param("user_id"))) {
                    address = row;
                }
            }
            List<JSONObject> orders = buyerOrders(request.param("order_id"), request.param("user_id"), "pendding");
            if (address == null || orders.isEmpty()) {
                return new JSONObject().put("status", "false");
            }
            for (JSONObject order : orders) {
                order.put("address", address.optString("address")).put("consignee", address.optString("name"))
                        .put("mobile_no", address.optString("mobile"));
            }
            return new JSONObject().put("status", "true");
        });

        // 提交订单: what of the balance (余额) and points (麦粒) the buyer uses; paying happens on the pay page
        Backend.route("/v1/goodsapiv2/setorderpayment", request -> {
            List<JSONObject> orders = buyerOrders(request.param("order_id"), request.param("user_id"), "pendding");
            if (orders.isEmpty()) {
                return Backend.fail(1, "订单不存在或已付款");
            }
            if (orders.get(0).opt("address") == null) {
                return Backend.fail(1, "请填写收货地址");
            }
            for (JSONObject order : orders) {
                order.put("balance", request.param("balance")).put("vmoney", request.param("vmoney"));
            }
            return new JSONObject().put("status", "true");
        });

        // 支付页: no payment can be made here, it says whether the order is paid
        Backend.route("/v1/goodsapiv2/checkpay/", request -> {
            List<JSONObject> orders = orders(request.path.substring(request.path.lastIndexOf('/') + 1));
            String state = orders.isEmpty() ? "订单不存在" : "pendding".equals(orders.get(0).optString("order_status")) ? "未支付" : "已支付";
            return ("<html><body><p>" + state + "</p></body></html>").getBytes("UTF-8");
        });

        // 收货地址 (the address book the checkout picks from): the user's first address is the default
        Backend.route("/v1/goodsapiv2/getaddresslist", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject row : rows("addresses")) {
                if (row.optString("user_id").equals(request.param("user_id"))) {
                    data.put(row);
                }
            }
            return new JSONObject().put("data", data);
        });
        Backend.route("/v1/goodsapiv2/insertaddress", request -> {
            boolean first = rows("addresses").stream().noneMatch(row -> row.optString("user_id").equals(request.param("user_id")));
            Backend.table("addresses").add(new JSONObject().put("id", Backend.nextId()).put("user_id", request.param("user_id"))
                    .put("name", request.param("name")).put("mobile", request.param("mobile"))
                    .put("address", request.param("address")).put("is_default", first ? "1" : "0"));
            return new JSONObject().put("status", "true");
        });
        Backend.route("/v1/goodsapiv2/editaddress", request -> {
            for (JSONObject row : rows("addresses")) {
                if (row.optString("user_id").equals(request.param("user_id"))) {
                    if (row.optString("id").equals(request.param("address_id"))) {
                        row.put("name", request.param("name")).put("mobile", request.param("mobile"))
                                .put("address", request.param("address")).put("is_default", request.param("is_default"));
                    } else if ("1".equals(request.param("is_default"))) {
                        row.put("is_default", "0");
                    }
                }
            }
            return new JSONObject().put("status", "true");
        });
        Backend.route("/v1/goodsapiv2/deleteaddress", request -> {
            boolean removed = Backend.table("addresses").removeIf(row -> row.optString("id").equals(request.param("address_id"))
                    && row.optString("user_id").equals(request.param("user_id")));
            return new JSONObject().put("status", String.valueOf(removed));
        });

        Backend.route("/v1/goodsapiv2/getuserorderlist", request -> list(request, "user_id"));
        Backend.route("/v1/goodsapiv2/getbusinessorderlist", request -> list(request, "business_id"));

        // 提醒卖家发货
        Backend.route("/v1/goodsapiv2/sendordernotify", request -> {
            List<JSONObject> orders = orders(request.param("order_id"));
            if (orders.isEmpty() || !"paid".equals(orders.get(0).optString("order_status"))) {
                return Backend.fail(1, "订单不是待发货状态");
            }
            orders.get(0).put("notified", orders.get(0).optInt("notified") + 1);
            return new JSONObject().put("status", true);
        });

        // 发货: the seller's paid order gets its tracking number
        Backend.route("/v1/goodsapiv2/updateshippingnumber", request -> {
            JSONObject order = sellerOrder(request, "paid");
            if (order == null || request.param("number").trim().isEmpty()) {
                return new JSONObject().put("status", "false");
            }
            order.put("order_status", "send").put("shipping_number", request.param("number").trim());
            return new JSONObject().put("status", "true");
        });

        // 确认收货
        Backend.route("/v1/goodsapiv2/recivedorder", request -> {
            List<JSONObject> orders = buyerOrders(request.param("order_id"), request.param("user_id"), "send");
            if (orders.isEmpty()) {
                return new JSONObject().put("status", "false");
            }
            orders.get(0).put("order_status", "successed");
            return new JSONObject().put("status", "true");
        });

        // 申请退货: a paid or sent order
        Backend.route("/v1/goodsapiv2/rejectorder", request -> {
            List<JSONObject> orders = buyerOrders(request.param("order_id"), request.param("user_id"), "paid");
            orders.addAll(buyerOrders(request.param("order_id"), request.param("user_id"), "send"));
            if (orders.isEmpty()) {
                return new JSONObject().put("status", "false");
            }
            orders.get(0).put("order_status", "rejected").put("reject_status", "applying");
            return new JSONObject().put("status", "true");
        });

        // 确认退货: the seller accepts the return
        Backend.route("/v1/goodsapiv2/reject", request -> {
            JSONObject order = sellerOrder(request, "rejected");
            if (order == null || !"applying".equals(order.optString("reject_status"))) {
                return new JSONObject().put("status", false);
            }
            order.put("reject_status", "rejected");
            return new JSONObject().put("status", true);
        });
    }

    /**
     * Marks an order (or a batch) paid, as the payment service would: only a test's own call does this. Its goods'
     * buy_num (销量) grows by the amounts.
     */
    public static void pay(String orderNum) throws Exception {
        for (JSONObject order : orders(orderNum)) {
            if ("pendding".equals(order.optString("order_status"))) {
                order.put("order_status", "paid");
                JSONArray details = order.optJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    for (JSONObject goods : rows("goods")) {
                        if (goods.optString("gId").equals(details.getJSONObject(i).optString("goods_id"))) {
                            goods.put("buy_num", goods.optInt("buy_num") + details.getJSONObject(i).optInt("amount"));
                        }
                    }
                }
            }
        }
    }

    /** A page of the orders of a buyer (user_id) or seller (business_id) in one state ("all": every state). */
    private static JSONObject list(Backend.Request request, String owner) throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject order : rows("orders")) {
            if (order.optString(owner).equals(request.param("user_id"))
                    && ("all".equals(request.param("status")) || order.optString("order_status").equals(request.param("status")))) {
                list.add(0, order);
            }
        }
        int page = request.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * GoodsRoutes.PAGE_SIZE; i < Math.min(list.size(), page * GoodsRoutes.PAGE_SIZE); i++) {
            data.put(shown(list.get(i)));
        }
        return new JSONObject().put("data", data).put("total", list.size());
    }

    /** An order in the shape the app reads; total_price is the goods' price without the post. */
    private static JSONObject shown(JSONObject order) throws Exception {
        double total = 0;
        JSONArray details = order.optJSONArray("details");
        for (int i = 0; i < details.length(); i++) {
            total += details.getJSONObject(i).optInt("amount") * details.getJSONObject(i).optDouble("price", 0);
        }
        if (!order.has("add_time")) {
            order.put("add_time", now());
        }
        String reject = order.optString("reject_status");
        return new JSONObject().put("id", order.optString("id")).put("order_num", order.optString("order_num"))
                .put("batch_no", order.has("batch_no") ? order.opt("batch_no") : JSONObject.NULL)
                .put("business_id", order.optString("business_id")).put("amount", order.optInt("amount"))
                .put("total_price", String.format("%.2f", total)).put("post_price", order.optString("post_price", "0"))
                .put("order_status", order.optString("order_status"))
                .put("reject_status", "applying".equals(reject) || "rejected".equals(reject) ? reject : JSONObject.NULL)
                .put("shopname", order.optString("shopname")).put("details", details);
    }

    /** The orders of an order number or a batch number. */
    private static List<JSONObject> orders(String no) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject order : rows("orders")) {
            if (!no.isEmpty() && (order.optString("order_num").equals(no) || order.optString("batch_no").equals(no))) {
                list.add(order);
            }
        }
        return list;
    }

    private static List<JSONObject> buyerOrders(String no, String userId, String status) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject order : orders(no)) {
            if (order.optString("user_id").equals(userId) && order.optString("order_status").equals(status)) {
                list.add(order);
            }
        }
        return list;
    }

    private static JSONObject sellerOrder(Backend.Request request, String status) {
        for (JSONObject order : orders(request.param("order_id"))) {
            if (order.optString("business_id").equals(request.param("user_id")) && order.optString("order_status").equals(status)) {
                return order;
            }
        }
        return null;
    }

    private static JSONObject model(String id) {
        for (JSONObject model : rows("goods_models")) {
            if (model.optString("id").equals(id)) {
                return model;
            }
        }
        return null;
    }

    private static List<JSONObject> rows(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<JSONObject>(rows);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
