/*
 * Backend stand-in (see Backend.java): the seller's paths: shop figures and a shop's page, the shop cover,
 * publishing and managing goods and their models, brand application, and the album upload every area uses.
 * It writes the shared tables GoodsRoutes reads ("goods", "goods_models"; see there) and keeps its own:
 * - "shops": user_id, shop_img (the cover set by setshop).
 * - "brands": user_id, name, intro, wechat_id, followers (goods count), photo; applying sets the user's
 *   vip_status to "applying" (a brand passes only by hand: pass_time in the record, "vip" in the user record).
 * - "files": name, bytes of each uploaded image, served again at /v1/album/file?name=.
 * A goods is published off the shelf (goods_status "2") and can be shelved ("1") once it has a model; a new
 * model is on sale (status "1"). Shop figures: the seller's orders that are paid (order_status neither "pendding"
 * nor "rejected"), by their add_time (missing = now). A user's "shop_status" ("0" none, "1" 小麦店, "2" 大麦店) is
 * read from the user record. Answers with "returncode": 50000 done, 50003 failed, 50004 no model to shelve.
 */
package com.jalralin.sharefriend.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SellerRoutes {
    private SellerRoutes() {
    }

    static void register() {
        // 相册上传: files[] -> the file's URL, without ".jpg" (the app adds it to a stored URL: served either way)
        Backend.route("/v1/album/upload", request -> {
            byte[] bytes = request.files.get("files[]");
            if (bytes == null) {
                return Backend.fail(1, "上传失败");
            }
            String name = Backend.nextId();
            Backend.table("files").add(new JSONObject().put("name", name).put("bytes", bytes));
            return new JSONObject().put("file", Backend.start() + "/v1/album/file?name=" + name);
        });
        Backend.route("/v1/album/file", request -> {
            for (JSONObject file : snapshot("files")) {
                if (file.optString("name").equals(request.param("name").replace(".jpg", ""))) {
                    return file.get("bytes");
                }
            }
            return new byte[0];
        });

        // 店铺首页的数据: shop_detail (status, figures) and user_detail
        Backend.route("/v1/goodsapi/getshopdetail", request -> {
            String userId = request.param("user_id");
            JSONObject user = GoodsRoutes.user(userId);
            double today = 0, month = 0, all = 0;
            int monthCount = 0;
            Calendar now = Calendar.getInstance();
            for (JSONObject order : snapshot("orders")) {
                String status = order.optString("order_status");
                if (!order.optString("business_id").equals(userId) || "pendding".equals(status) || "rejected".equals(status)) {
                    continue;
                }
                double price = order.optDouble("total_price", 0);
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(SpreadRoutes.time(order));
                all += price;
                if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR) && time.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    month += price;
                    monthCount++;
                    if (time.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                        today += price;
                    }
                }
            }
            JSONObject shop = new JSONObject().put("shop_status", user.optString("shop_status", "0"))
                    .put("is_special", GoodsRoutes.privilege(userId).optString("is_special"))
                    .put("income_today", money(today)).put("income_count", money(all))
                    .put("num_month", String.valueOf(monthCount)).put("income_month", money(month));
            return new JSONObject().put("shop_detail", shop).put("user_detail", new JSONObject()
                    .put("nickname", user.optString("nickname")).put("photo", user.optString("photo")));
        });

        // 店铺详情 (a shop's page): cover, privileges, share link and the types of the goods on sale
        Backend.route("/v1/goodsapiv2/getshopdetail", request -> {
            String userId = request.param("user_id");
            JSONObject user = GoodsRoutes.user(userId);
            JSONObject privilege = GoodsRoutes.privilege(userId);
            JSONArray types = new JSONArray();
            List<String> seen = new ArrayList<String>();
            for (JSONObject goods : GoodsRoutes.shelved()) {
                if (goods.optString("user_id").equals(userId) && !seen.contains(goods.optString("type_id"))) {
                    seen.add(goods.optString("type_id"));
                    types.put(new JSONObject().put("type_id", goods.optString("type_id"))
                            .put("type_name", typeName(goods.optString("type_id"))));
                }
            }
            JSONObject shop = new JSONObject().put("shop_img", shopImage(userId))
                    .put("is_special", privilege.optString("is_special")).put("money", privilege.optString("money"))
                    .put("share_link", Backend.start() + "/v1/shops/index?user_id=" + userId)
                    .put("privilege", new JSONObject().put("is_brand", privilege.optString("is_brand"))
                            .put("is_vip", privilege.optString("is_vip")).put("is_im", privilege.optString("is_im")))
                    .put("goods_type", types);
            return new JSONObject().put("shop_detail", shop).put("user_detail", new JSONObject().put("user_id", userId)
                    .put("nickname", user.optString("nickname")).put("photo", user.optString("photo")));
        });

        // 店铺的商品 (on sale), by goods type ("" = all), 10 per page
        Backend.route("/v1/goodsapiv2/getgoodsbyshop", request -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject goods : GoodsRoutes.shelved()) {
                if (goods.optString("user_id").equals(request.param("shop_id"))
                        && (request.param("goods_type").isEmpty() || goods.optString("type_id").equals(request.param("goods_type")))) {
                    list.add(goods);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject goods : page(list, request)) {
                data.put(GoodsRoutes.listItem(goods));
            }
            return new JSONObject().put("data", data).put("total", list.size());
        });

        // 店铺封面
        Backend.route("/v1/goodsapi/getshopimage", request -> new JSONObject().put("image", shopImage(request.param("user_id"))));
        Backend.route("/v1/goodsapi/setshop", request -> {
            Backend.table("shops").removeIf(shop -> shop.optString("user_id").equals(request.param("user_id")));
            Backend.table("shops").add(new JSONObject().put("user_id", request.param("user_id")).put("shop_img", request.param("image")));
            return done();
        });

        // 发布商品 and 修改商品: goods_format, goods_name, type_id, area, goods_desc, files (a JSON array of URLs)
        Backend.route("/v1/goodsapi/publishGoods", request -> {
            JSONObject goods = new JSONObject().put("gId", Backend.nextId()).put("user_id", request.param("user_id"))
                    .put("goods_status", "2").put("view_count", 0).put("love_num", 0).put("buy_num", 0);
            Backend.table("goods").add(fill(goods, request));
            return new JSONObject().put("status", "true");
        });
        Backend.route("/v1/goodsapi/savegoodsdata", request -> {
            JSONObject goods = own(request.param("goods_id"), request.param("user_id"));
            if (goods == null) {
                return new JSONObject().put("status", "false");
            }
            fill(goods, request);
            return new JSONObject().put("status", "true");
        });

        // 商品管理: the seller's goods, on sale or not, with their models' prices and stock
        Backend.route("/v1/goodsapi/goodsManage", request -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject goods : snapshot("goods")) {
                if (goods.optString("user_id").equals(request.param("user_id"))) {
                    list.add(goods);
                }
            }
            JSONArray items = new JSONArray();
            for (JSONObject goods : page(list, request)) {
                Object min = JSONObject.NULL, max = JSONObject.NULL, remain = JSONObject.NULL;
                List<JSONObject> models = GoodsRoutes.models(goods.optString("gId"));
                for (JSONObject model : models) {
                    double price = model.optDouble("wsy_price", 0);
                    min = min == JSONObject.NULL || price < (Double) min ? price : min;
                    max = max == JSONObject.NULL || price > (Double) max ? price : max;
                    remain = (remain == JSONObject.NULL ? 0 : (Integer) remain) + model.optInt("remain_num");
                }
                items.put(new JSONObject().put("gId", goods.optString("gId")).put("goods_name", goods.optString("goods_name"))
                        .put("type_id", goods.optString("type_id")).put("area", goods.optString("area"))
                        .put("goods_desc", goods.optString("goods_desc")).put("goods_image", goods.optJSONArray("goods_image"))
                        .put("goods_status", goods.optString("goods_status")).put("goods_format", goods.optString("goods_format"))
                        .put("detail", new JSONObject().put("min", min).put("max", max)
                                .put("detail_count", models.size()).put("remain_count", remain)));
            }
            return new JSONObject().put("list", items).put("ref", list.size());
        });
        Backend.route("/v1/goodsapi/delgoods", request -> {
            JSONObject goods = own(request.param("goods_id"), request.param("user_id"));
            if (goods == null) {
                return failed();
            }
            Backend.table("goods").remove(goods);
            Backend.table("goods_models").removeIf(model -> model.optString("goods_id").equals(goods.optString("gId")));
            return done();
        });
        // 上架 (status 1) / 下架 (status 2)
        Backend.route("/v1/goodsapi/showgoods", request -> {
            JSONObject goods = own(request.param("goods_id"), request.param("user_id"));
            if (goods == null) {
                return failed();
            }
            if ("1".equals(request.param("status")) && GoodsRoutes.models(goods.optString("gId")).isEmpty()) {
                return new JSONObject().put("returncode", "50004");
            }
            goods.put("goods_status", request.param("status"));
            return done();
        });

        // 型号: list, add, edit, shelve, delete
        Backend.route("/v1/goodsapi/detailmanage", request -> {
            JSONArray list = new JSONArray();
            List<JSONObject> models = GoodsRoutes.models(request.param("goods_id"));
            for (JSONObject model : page(models, request)) {
                list.put(model);
            }
            return new JSONObject().put("list", list).put("ref", models.size());
        });
        Backend.route("/v1/goodsapi/insertgoodstype", request -> {
            if (own(request.param("goods_id"), request.param("user_id")) == null) {
                return failed();
            }
            Backend.table("goods_models").add(model(new JSONObject().put("id", Backend.nextId())
                    .put("goods_id", request.param("goods_id")).put("status", "1"), request));
            return done();
        });
        Backend.route("/v1/goodsapi/savetype", request -> {
            JSONObject model = model(request.param("id"));
            if (model == null || own(model.optString("goods_id"), request.param("user_id")) == null) {
                return new JSONObject().put("status", "false");
            }
            model(model, request);
            return new JSONObject().put("status", "true");
        });
        Backend.route("/v1/goodsapi/changetype", request -> {
            JSONObject model = model(request.param("goods_id"));
            if (model == null) {
                return failed();
            }
            model.put("status", request.param("status"));
            return done();
        });
        Backend.route("/v1/goodsapi/deltype", request -> {
            JSONObject model = model(request.param("goods_id"));
            if (model == null) {
                return failed();
            }
            Backend.table("goods_models").remove(model);
            return done();
        });

        // 品牌: apply (/apply), update (/savevip), read (/getvip); name, brand (品牌名), brand_type (介绍), weixin, photo, agents (商品数)
        Backend.route("/v1/user/apply", request -> {
            saveBrand(request);
            GoodsRoutes.user(request.param("user_id")).put("vip_status", "applying");
            return new JSONObject();
        });
        Backend.route("/v1/user/savevip", request -> {
            saveBrand(request);
            return new JSONObject();
        });
        Backend.route("/v1/user/getvip", request -> {
            for (JSONObject brand : snapshot("brands")) {
                if (brand.optString("user_id").equals(request.param("user_id"))) {
                    return new JSONObject().put("user", brand);
                }
            }
            return Backend.fail(1, "没有品牌资料");
        });
    }

    private static JSONObject fill(JSONObject goods, Backend.Request request) throws Exception {
        return goods.put("goods_format", request.param("goods_format")).put("goods_name", request.param("goods_name"))
                .put("type_id", request.param("type_id")).put("area", request.param("area"))
                .put("goods_desc", request.param("goods_desc"))
                .put("goods_image", new JSONArray(request.param("files").isEmpty() ? "[]" : request.param("files")));
    }

    private static JSONObject model(JSONObject model, Backend.Request request) throws Exception {
        for (String key : new String[] {"name", "market_price", "wsy_price", "bonus_num", "remain_num", "post_price", "images"}) {
            model.put(key, request.param(key));
        }
        return model;
    }

    /** Writes the user's brand record in place, keeping its pass_time and, unless a new one is sent, its logo. */
    private static void saveBrand(Backend.Request request) throws Exception {
        JSONObject brand = null;
        for (JSONObject stored : snapshot("brands")) {
            brand = stored.optString("user_id").equals(request.param("user_id")) ? stored : brand;
        }
        if (brand == null) {
            brand = new JSONObject().put("user_id", request.param("user_id")).put("photo", "");
            Backend.table("brands").add(brand);
        }
        brand.put("name", request.param("brand")).put("intro", request.param("brand_type"))
                .put("wechat_id", request.param("weixin")).put("followers", request.param("agents"));
        // the form sends its loaded logo back with ".jpg" added, or no photo, when no new one was picked
        if (!request.param("photo").isEmpty() && !request.param("photo").equals(brand.optString("photo") + ".jpg")) {
            brand.put("photo", request.param("photo"));
        }
    }

    /** The user's own goods by gId, or null. */
    private static JSONObject own(String goodsId, String userId) {
        for (JSONObject goods : snapshot("goods")) {
            if (goods.optString("gId").equals(goodsId) && goods.optString("user_id").equals(userId)) {
                return goods;
            }
        }
        return null;
    }

    private static JSONObject model(String id) {
        for (JSONObject model : snapshot("goods_models")) {
            if (model.optString("id").equals(id)) {
                return model;
            }
        }
        return null;
    }

    private static Object shopImage(String userId) {
        for (JSONObject shop : snapshot("shops")) {
            if (shop.optString("user_id").equals(userId)) {
                return shop.optString("shop_img");
            }
        }
        return JSONObject.NULL;
    }

    /** A goods type's name from stubs/data/goods.json (a parent category or one of its types). */
    private static String typeName(String typeId) {
        JSONArray categories = Backend.data("goods").optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            if (category.optString("id").equals(typeId)) {
                return category.optString("name");
            }
            JSONArray types = category.optJSONArray("types");
            for (int j = 0; types != null && j < types.length(); j++) {
                if (types.optJSONObject(j).optString("id").equals(typeId)) {
                    return types.optJSONObject(j).optString("type_name");
                }
            }
        }
        return "";
    }

    private static List<JSONObject> page(List<JSONObject> list, Backend.Request request) {
        int page = request.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        int from = Math.min(list.size(), (page - 1) * GoodsRoutes.PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), page * GoodsRoutes.PAGE_SIZE));
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static JSONObject done() throws Exception {
        return new JSONObject().put("returncode", "50000");
    }

    private static JSONObject failed() throws Exception {
        return new JSONObject().put("returncode", "50003");
    }

    private static List<JSONObject> snapshot(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<JSONObject>(rows);
        }
    }
}
