/*
 * Backend stand-in (see Backend.java): the paths of the main screen and its home tab: red packets (bonus get/drop),
 * the home banners, the home sections, the paged home goods list and the fixed pages the home menu opens.
 * Fixed data (ads, home categories, timed guides, pages) comes from stubs/data/home.json. The home goods are the goods
 * on the shelf (GoodsRoutes' shared table "goods"). Red packets the server granted live in the table "bonus", each
 * record: bonus_id, kind (bonus = register, bonus2 = order, bonus3 = login), user_id, money, note, share_url,
 * share_title, share_text, share_img and status ("1" once dropped).
 */
package com.jalralin.sharefriend.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register() {
        // the user's red packets not dropped yet, one per kind
        Backend.route("/v1/bonus/get", request -> {
            JSONObject answer = new JSONObject();
            for (JSONObject bonus : snapshot("bonus")) {
                String kind = bonus.optString("kind");
                if (bonus.optString("user_id").equals(request.param("user_id"))
                        && !"1".equals(bonus.optString("status")) && !answer.has(kind)) {
                    answer.put(kind, bonus);
                }
            }
            return answer;
        });

        Backend.route("/v1/bonus/drop", request -> {
            for (JSONObject bonus : snapshot("bonus")) {
                if (bonus.optString("bonus_id").equals(request.param("bonus_id"))) {
                    bonus.put("status", "1");
                    return new JSONObject().put("bonus_id", bonus.optString("bonus_id"));
                }
            }
            return Backend.fail(1, "红包不存在");
        });

        // home banners and the second banner row (新手引导, 大咖访谈) (posted as a JSON body "{}")
        Backend.route("/v1/common/ad/indexmmh", request -> ads("ads"));
        Backend.route("/v1/common/ad/sbanner", request -> ads("sbanners"));

        // the fixed pages of the home menu and the second banner row: home.json "pages", by path
        JSONObject pages = Backend.data("home").optJSONObject("pages");
        for (String path : pages.keySet()) {
            Backend.route(path, request -> ("<html><body>" + pages.optString(path) + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }

        // home sections: categories, timed guides (time = seconds left), recommended goods
        Backend.route("/v1/goodsapi/gethomedata", request -> {
            JSONObject home = new JSONObject(Backend.data("home").optJSONObject("home").toString());
            JSONArray shops = home.optJSONArray("recommend_shop");
            for (int i = 0; i < shops.length(); i++) {
                shops.getJSONObject(i).put("link", absolute(shops.getJSONObject(i).optString("link")));
            }
            JSONArray goods = new JSONArray();
            for (JSONObject item : GoodsRoutes.shelved()) {
                JSONObject listed = GoodsRoutes.listItem(item);
                goods.put(listed.put("goods_id", listed.remove("gId")));
            }
            return home.put("recommend_goods", goods);
        });

        // home goods: the goods on the shelf, GoodsRoutes.PAGE_SIZE per page (page from 1)
        Backend.route("/v1/goodsapiv2/gethomegoodslist", request -> {
            List<JSONObject> shelved = GoodsRoutes.shelved();
            int page = request.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * GoodsRoutes.PAGE_SIZE; i < Math.min(shelved.size(), page * GoodsRoutes.PAGE_SIZE); i++) {
                data.put(GoodsRoutes.listItem(shelved.get(i)));
            }
            return new JSONObject().put("data", data).put("total", shelved.size());
        });

        // the installer the update check downloads (update_url of /v1/common/init)
        Backend.route("/m/download/sharefriend.apk", request -> "sharefriend-1.1.apk".getBytes(StandardCharsets.UTF_8));
    }

    private static List<JSONObject> snapshot(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<JSONObject>(rows);
        }
    }

    /** An ad list of home.json, its links as full URLs. */
    private static JSONObject ads(String list) throws Exception {
        JSONArray ads = new JSONArray(Backend.data("home").optJSONArray(list).toString());
        for (int i = 0; i < ads.length(); i++) {
            ads.getJSONObject(i).put("href", absolute(ads.getJSONObject(i).optString("href")));
        }
        return new JSONObject().put("ads", ads);
    }

    /** A path of the stand-in's own pages as a full URL. */
    private static String absolute(String link) {
        return link.startsWith("/") ? System.getProperty("sharefriend.httpApiBase", "") + link : link;
    }
}
