/*
 * Backend stand-in (see Backend.java): browsing goods. Categories come from stubs/data/goods.json ("categories":
 * parent categories, each with its goods types); everything else is computed from the shared tables:
 * - "goods": one record per goods a seller published: gId, user_id, goods_name, type_id (a goods type id),
 *   area, goods_desc, goods_image (array of URLs), goods_status ("1" on the shelf, else off), view_count,
 *   love_num, buy_num (numbers). Buyers only see goods on the shelf.
 * - "goods_models": the goods' models (SKUs): id, goods_id, name, market_price, wsy_price, remain_num,
 *   post_price, images. A goods' list price is its lowest model wsy_price.
 * - "users": a seller's shop shows its nickname, photo and "privilege" {is_brand, is_vip ("true" = 大麦V),
 *   is_im, is_special ("1" = deposit paid), money}.
 * - "carts": cart_id, user_id, goods_id, detail_id (model id), num, business_id.
 * - "orders": built by buildorder: id, order_num, user_id, business_id, shopname, amount, total_price,
 *   post_price, order_status ("pendding"), details [goods_id, detail_id, amount, price, market_price,
 *   goods_name, images, goods_type].
 * Lists: 10 per page (page from 1); order_field "" (as published), buy_num, price, love_num; order_type "1"
 * high to low, "2" low to high. The home sections (position_id N) list the goods of parent category N.
 */
package com.jalralin.sharefriend.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

final class GoodsRoutes {
    static final int PAGE_SIZE = 10;

    private GoodsRoutes() {
    }

    static void register() {
        // 商城首页分类: tabs (keys) and the goods types under each
        Backend.route("/v1/goodsapiv2/gettypelist", request -> {
            JSONArray keys = new JSONArray();
            JSONObject data = new JSONObject();
            for (JSONObject category : categories()) {
                keys.put(category.optString("name"));
                data.put(category.optString("name"), category.optJSONArray("types"));
            }
            return new JSONObject().put("keys", keys).put("data", data);
        });
        // 所有父类
        Backend.route("/v1/goodsapiv2/getalltype", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject category : categories()) {
                data.put(new JSONObject().put("id", category.optString("id"))
                        .put("name", category.optString("name")).put("image", category.optString("image")));
            }
            return new JSONObject().put("data", data);
        });
        // the goods types a seller picks from: all of them, the parent categories then the tabs' types, ids 1..N in
        // order (ReleaseGoodsActivity finds a goods' type name at index type_id - 1)
        Backend.route("/v1/goodsapi/getGoodsType", request -> {
            JSONArray typelist = new JSONArray();
            for (JSONObject category : categories()) {
                typelist.put(new JSONObject().put("id", category.optString("id")).put("type_name", category.optString("name")));
            }
            for (JSONObject category : categories()) {
                for (int i = 0; i < category.optJSONArray("types").length(); i++) {
                    typelist.put(category.optJSONArray("types").optJSONObject(i));
                }
            }
            return new JSONObject().put("typelist", typelist);
        });

        Backend.route("/v1/goodsapiv2/getviplist", request -> page(request, goods -> "true".equals(
                privilege(goods.optString("user_id")).optString("is_vip"))));
        Backend.route("/v1/goodsapiv2/getgoodsbytype", request -> page(request, goods -> inType(goods, request.param("type_id"))));
        Backend.route("/v1/goodsapiv2/getrecommendlist", request -> page(request, goods -> request.param("position_id")
                .equals(parentOf(goods.optString("type_id")))));
        Backend.route("/v1/goodsapiv2/getgoodslistbykeyword", request -> page(request, goods ->
                !request.param("keyword").isEmpty() && goods.optString("goods_name").contains(request.param("keyword"))));

        // 店铺搜索: sellers with goods on the shelf whose nickname holds the key
        Backend.route("/v1/goodsapiv2/getshopbykey", request -> {
            List<String> sellers = new ArrayList<String>();
            for (JSONObject goods : shelved()) {
                String seller = goods.optString("user_id");
                if (!sellers.contains(seller) && !request.param("key").isEmpty()
                        && user(seller).optString("nickname").contains(request.param("key"))) {
                    sellers.add(seller);
                }
            }
            JSONArray data = new JSONArray();
            for (int i = (page(request) - 1) * PAGE_SIZE; i < Math.min(sellers.size(), page(request) * PAGE_SIZE); i++) {
                JSONObject user = user(sellers.get(i));
                data.put(new JSONObject().put("user_id", sellers.get(i)).put("nickname", user.optString("nickname"))
                        .put("photo", user.optString("photo")).put("privilege", privilege(sellers.get(i))));
            }
            return new JSONObject().put("data", data).put("total", sellers.size());
        });

        Backend.route("/v1/goodsapiv2/goodsdetail", request -> {
            JSONObject goods = find(request.param("goods_id"));
            if (goods == null) {
                // gone or off the shelf: no data, the screen says so
                return new JSONObject();
            }
            goods.put("view_count", goods.optInt("view_count") + 1);
            JSONArray models = new JSONArray();
            for (JSONObject model : models(goods.optString("gId"))) {
                models.put(model);
            }
            JSONObject first = models.length() > 0 ? models.getJSONObject(0) : new JSONObject();
            JSONObject item = listItem(goods);
            item.put("price", new JSONObject().put("market_price", first.optString("market_price"))
                    .put("wsy_price", first.optString("wsy_price")));
            item.put("detail", new JSONObject().put("count", goods.optInt("buy_num"))
                    .put("post_price", first.optString("post_price", "0")));
            JSONObject user = user(goods.optString("user_id"));
            JSONObject privilege = privilege(goods.optString("user_id"));
            JSONObject shop = new JSONObject()
                    .put("user_profile", new JSONObject().put("nickname", user.optString("nickname")).put("photo", user.optString("photo")))
                    .put("is_special", privilege.optString("is_special")).put("money", privilege.optString("money"));
            return new JSONObject().put("data", new JSONObject().put("goods", item).put("goods_detail", models)
                    .put("shop", shop).put("cart_count", cartCount(request.param("user_id")))
                    .put("is_brand", privilege.optString("is_brand"))
                    .put("share_link", Backend.start() + "/v1/goodsapiv2/photolist?goods_id=" + goods.optString("gId")));
        });
        // the lower page of the detail: the goods' words and pictures
        Backend.route("/v1/goodsapiv2/photolist", request -> {
            JSONObject goods = find(request.param("goods_id"));
            StringBuilder html = new StringBuilder("<html><body>");
            if (goods != null) {
                html.append("<p>").append(goods.optString("goods_desc")).append("</p>");
                JSONArray images = goods.optJSONArray("goods_image");
                for (int i = 0; images != null && i < images.length(); i++) {
                    html.append("<img src=\"").append(images.optString(i)).append("\"/>");
                }
            }
            return html.append("</body></html>").toString().getBytes("UTF-8");
        });

        Backend.route("/v1/goodsapiv2/getcartcount", request -> new JSONObject().put("cart_count", cartCount(request.param("user_id"))));

        Backend.route("/v1/goodsapiv2/insertgoodstocart", request -> {
            JSONObject model = model(request.param("type_id"));
            if (model == null || find(request.param("goods_id")) == null) {
                return Backend.fail(1, "商品已下架");
            }
            for (JSONObject cart : snapshot("carts")) {
                if (cart.optString("user_id").equals(request.param("user_id"))
                        && cart.optString("detail_id").equals(request.param("type_id"))) {
                    cart.put("num", cart.optInt("num") + Integer.parseInt(request.param("num")));
                    return new JSONObject().put("status", "true");
                }
            }
            Backend.table("carts").add(new JSONObject().put("cart_id", Backend.nextId()).put("user_id", request.param("user_id"))
                    .put("goods_id", request.param("goods_id")).put("detail_id", request.param("type_id"))
                    .put("num", Integer.parseInt(request.param("num"))).put("business_id", request.param("business_id")));
            return new JSONObject().put("status", "true");
        });

        // 生成商品订单 from one model
        Backend.route("/v1/goodsapiv2/buildorder", request -> {
            JSONObject model = model(request.param("detail_id"));
            JSONObject goods = model == null ? null : find(model.optString("goods_id"));
            if (goods == null) {
                return Backend.fail(1, "商品已下架");
            }
            int num = Integer.parseInt(request.param("num"));
            if (num > model.optInt("remain_num")) {
                return Backend.fail(1, "库存不足");
            }
            String id = Backend.nextId();
            String orderNum = "M" + id;
            double post = Double.parseDouble(model.optString("post_price", "0").isEmpty() ? "0" : model.optString("post_price", "0"));
            JSONObject detail = new JSONObject().put("goods_id", goods.optString("gId")).put("detail_id", model.optString("id"))
                    .put("amount", num).put("price", model.optString("wsy_price")).put("market_price", model.optString("market_price"))
                    .put("goods_name", goods.optString("goods_name")).put("images", model.optString("images"))
                    .put("goods_type", model.optString("name"));
            Backend.table("orders").add(new JSONObject().put("id", id).put("order_num", orderNum)
                    .put("user_id", request.param("user_id")).put("business_id", goods.optString("user_id"))
                    .put("shopname", user(goods.optString("user_id")).optString("nickname")).put("amount", num)
                    .put("total_price", String.format("%.2f", num * model.optDouble("wsy_price") + post))
                    .put("post_price", model.optString("post_price", "0")).put("order_status", "pendding")
                    .put("reject_status", "0").put("details", new JSONArray().put(detail)));
            return new JSONObject().put("order_num", orderNum);
        });
    }

    /** Goods on the shelf, as published. */
    static List<JSONObject> shelved() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject goods : snapshot("goods")) {
            if ("1".equals(goods.optString("goods_status"))) {
                list.add(goods);
            }
        }
        return list;
    }

    /** A goods in the list shape the app reads (gId, goods_name, ..., buy_num.count, price.wsy_price). */
    static JSONObject listItem(JSONObject goods) throws Exception {
        JSONArray images = goods.optJSONArray("goods_image");
        return new JSONObject().put("gId", goods.optString("gId")).put("goods_name", goods.optString("goods_name"))
                .put("type_id", goods.optString("type_id")).put("area", goods.optString("area"))
                .put("goods_image", images != null && images.length() > 0 ? images.optString(0) : goods.optString("goods_image"))
                .put("user_id", goods.optString("user_id")).put("is_special", privilege(goods.optString("user_id")).optString("is_special"))
                .put("link", "").put("view_count", goods.optInt("view_count")).put("love_num", goods.optInt("love_num"))
                .put("buy_num", new JSONObject().put("count", goods.optInt("buy_num")))
                .put("price", new JSONObject().put("wsy_price", String.format("%.2f", price(goods))));
    }

    private static JSONObject page(Backend.Request request, Predicate<JSONObject> filter) throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject goods : shelved()) {
            if (filter.test(goods)) {
                list.add(goods);
            }
        }
        Comparator<JSONObject> order = null;
        switch (request.param("order_field")) {
        case "buy_num":
        case "love_num":
            String field = request.param("order_field");
            order = Comparator.comparingInt(goods -> goods.optInt(field));
            break;
        case "price":
            order = Comparator.comparingDouble(GoodsRoutes::price);
            break;
        default:
            break;
        }
        if (order != null) {
            list.sort("2".equals(request.param("order_type")) ? order : order.reversed());
        }
        JSONArray data = new JSONArray();
        for (int i = (page(request) - 1) * PAGE_SIZE; i < Math.min(list.size(), page(request) * PAGE_SIZE); i++) {
            data.put(listItem(list.get(i)));
        }
        return new JSONObject().put("data", data).put("total", list.size());
    }

    private static int page(Backend.Request request) {
        return request.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
    }

    private static double price(JSONObject goods) {
        double min = 0;
        for (JSONObject model : models(goods.optString("gId"))) {
            double price = model.optDouble("wsy_price", 0);
            min = min == 0 || price < min ? price : min;
        }
        return min;
    }

    private static List<JSONObject> categories() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray categories = Backend.data("goods").optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            list.add(categories.optJSONObject(i));
        }
        return list;
    }

    /** The parent category id of a goods type id (the id itself when it is a parent). */
    static String parentOf(String typeId) {
        for (JSONObject category : categories()) {
            JSONArray types = category.optJSONArray("types");
            for (int i = 0; i < types.length(); i++) {
                if (types.optJSONObject(i).optString("id").equals(typeId)) {
                    return category.optString("id");
                }
            }
        }
        return typeId;
    }

    private static boolean inType(JSONObject goods, String typeId) {
        return !typeId.isEmpty() && (goods.optString("type_id").equals(typeId) || parentOf(goods.optString("type_id")).equals(typeId));
    }

    /** A goods on the shelf by gId, or null. */
    static JSONObject find(String goodsId) {
        for (JSONObject goods : shelved()) {
            if (goods.optString("gId").equals(goodsId)) {
                return goods;
            }
        }
        return null;
    }

    static List<JSONObject> models(String goodsId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject model : snapshot("goods_models")) {
            if (model.optString("goods_id").equals(goodsId)) {
                list.add(model);
            }
        }
        return list;
    }

    private static JSONObject model(String id) {
        for (JSONObject model : snapshot("goods_models")) {
            if (model.optString("id").equals(id)) {
                return model;
            }
        }
        return null;
    }

    private static int cartCount(String userId) {
        int count = 0;
        for (JSONObject cart : snapshot("carts")) {
            if (cart.optString("user_id").equals(userId)) {
                count++;
            }
        }
        return count;
    }

    static JSONObject user(String userId) {
        for (JSONObject user : snapshot("users")) {
            if (user.optString("user_id").equals(userId)) {
                return user;
            }
        }
        return new JSONObject();
    }

    /** A seller's shop privilege: the user's "privilege", else none. */
    static JSONObject privilege(String userId) {
        JSONObject privilege = user(userId).optJSONObject("privilege");
        return privilege != null ? privilege : new JSONObject(java.util.Map.of("is_brand", "false", "is_vip", "false",
                "is_im", "false", "is_special", "0", "money", "0"));
    }

    private static List<JSONObject> snapshot(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<JSONObject>(rows);
        }
    }
}
