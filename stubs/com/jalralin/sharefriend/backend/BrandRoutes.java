/*
 * Backend stand-in (see Backend.java): the brands and express paths. Brands are the "brands" records of SellerRoutes
 * (user_id, name, intro, wechat_id, photo, pass_time); only a passed brand (pass_time "yyyy-MM-dd HH:mm", set by hand)
 * counts. Who follows whom is the table "follows" (user_id, follow_id). A brand's
 * shared albums are the table "albums" (album_id, user_id, note, intro, cover, photos = JSON array text, album_type,
 * add_time, hit). Express numbers are the table "express" (express_id, user_id, express_no, remarks, add_time).
 */
package com.jalralin.sharefriend.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class BrandRoutes {
    private BrandRoutes() {
    }

    static void register() {
        // 品牌搜索: key (name contains), sortby pass_time / followers, sort asc / desc, page from 1
        Backend.route("/v1/user/vip", request -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject brand : snapshot("brands")) {
                if (!brand.optString("pass_time").isEmpty() && brand.optString("name").contains(request.param("key"))) {
                    found.add(shown(brand, request.param("user_id")));
                }
            }
            Comparator<JSONObject> order = "followers".equals(request.param("sortby"))
                    ? Comparator.comparingInt(brand -> brand.optInt("followers"))
                    : Comparator.comparing(brand -> brand.optString("pass_time"));
            found.sort("asc".equals(request.param("sort")) ? order : order.reversed());
            int limit = number(request.param("limit"), 20);
            int from = (number(request.param("page"), 1) - 1) * limit;
            return new JSONObject().put("key", request.param("key"))
                    .put("users", new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + limit, found.size()))));
        });

        // 关注的品牌: offset, limit
        Backend.route("/v1/user/list", request -> {
            List<JSONObject> followed = new ArrayList<JSONObject>();
            for (JSONObject follow : snapshot("follows")) {
                JSONObject brand = brand(follow.optString("follow_id"));
                if (follow.optString("user_id").equals(request.param("user_id")) && brand != null) {
                    followed.add(shown(brand, request.param("user_id")));
                }
            }
            int from = number(request.param("offset"), 0);
            int limit = number(request.param("limit"), 20);
            return new JSONObject().put("users",
                    new JSONArray(followed.subList(Math.min(from, followed.size()), Math.min(from + limit, followed.size()))));
        });

        Backend.route("/v1/user/follow", request -> {
            if (brand(request.param("follow_id")) == null) {
                return Backend.fail(1, "品牌不存在");
            }
            if (!follows(request.param("user_id"), request.param("follow_id"))) {
                Backend.table("follows").add(new JSONObject().put("user_id", request.param("user_id"))
                        .put("follow_id", request.param("follow_id")));
            }
            return new JSONObject();
        });

        Backend.route("/v1/user/unfollow", request -> {
            Backend.table("follows").removeIf(follow -> follow.optString("user_id").equals(request.param("user_id"))
                    && follow.optString("follow_id").equals(request.param("follow_id")));
            return new JSONObject();
        });

        // 品牌的分享: follow_id's albums of type share; album_id "0" the newest, oper ">" newer / "<" older than album_id
        Backend.route("/v1/album/list/share", request -> {
            long from = number(request.param("album_id"), 0);
            List<JSONObject> albums = new ArrayList<JSONObject>();
            for (JSONObject album : snapshot("albums")) {
                long id = album.optLong("album_id");
                if (album.optString("user_id").equals(request.param("follow_id")) && "share".equals(album.optString("album_type"))
                        && (from == 0 || ("<".equals(request.param("oper")) ? id < from : id > from))) {
                    albums.add(album);
                }
            }
            albums.sort(Comparator.comparingLong((JSONObject album) -> album.optLong("album_id")).reversed());
            return new JSONObject().put("albums",
                    new JSONArray(albums.subList(0, Math.min(number(request.param("limit"), 20), albums.size()))));
        });

        // 浏览一次晒图
        Backend.route("/v1/album/hit", request -> {
            for (JSONObject album : snapshot("albums")) {
                if (album.optString("album_id").equals(request.param("album_id"))) {
                    album.put("hit", album.optInt("hit") + 1);
                }
            }
            return new JSONObject();
        });

        // 快递单号: list (newest first, total), save, del
        Backend.route("/v1/express/list", request -> {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject express : snapshot("express")) {
                if (express.optString("user_id").equals(request.param("user_id"))) {
                    mine.add(0, express);
                }
            }
            int limit = number(request.param("limit"), 500);
            int from = (number(request.param("page"), 1) - 1) * limit;
            return new JSONObject().put("total", mine.size())
                    .put("data", new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + limit, mine.size()))));
        });

        Backend.route("/v1/express/save", request -> {
            if (request.param("express_no").isEmpty()) {
                return Backend.fail(1, "请输入单号");
            }
            Backend.table("express").add(new JSONObject().put("express_id", Backend.nextId())
                    .put("user_id", request.param("user_id")).put("express_no", request.param("express_no"))
                    .put("remarks", request.param("remarks")).put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return new JSONObject();
        });

        Backend.route("/v1/express/del", request -> {
            Backend.table("express").removeIf(express -> express.optString("user_id").equals(request.param("user_id"))
                    && express.optString("express_id").equals(request.param("express_id")));
            return new JSONObject();
        });
    }

    /** A brand in the list shape: its followers counted, "at" 1 when user_id follows it, its newest shared album. */
    static JSONObject shown(JSONObject brand, String userId) throws Exception {
        String id = brand.optString("user_id");
        int followers = 0;
        for (JSONObject follow : snapshot("follows")) {
            if (follow.optString("follow_id").equals(id)) {
                followers++;
            }
        }
        JSONObject shown = new JSONObject().put("user_id", id).put("name", brand.optString("name"))
                .put("photo", brand.optString("photo")).put("intro", brand.optString("intro"))
                .put("wechat_id", brand.optString("wechat_id")).put("at", follows(userId, id) ? "1" : "0")
                .put("followers", String.valueOf(followers)).put("label", brand.optString("label"))
                .put("pass_time", brand.optString("pass_time"));
        JSONObject newest = null;
        for (JSONObject album : snapshot("albums")) {
            if (album.optString("user_id").equals(id) && "share".equals(album.optString("album_type"))
                    && (newest == null || album.optLong("album_id") > newest.optLong("album_id"))) {
                newest = album;
            }
        }
        return newest == null ? shown : shown.put("album", newest);
    }

    /** The passed brand of a user, or null. */
    static JSONObject brand(String userId) {
        for (JSONObject brand : snapshot("brands")) {
            if (brand.optString("user_id").equals(userId) && !brand.optString("pass_time").isEmpty()) {
                return brand;
            }
        }
        return null;
    }

    private static boolean follows(String userId, String brandId) {
        for (JSONObject follow : snapshot("follows")) {
            if (follow.optString("user_id").equals(userId) && follow.optString("follow_id").equals(brandId)) {
                return true;
            }
        }
        return false;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static List<JSONObject> snapshot(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<JSONObject>(rows);
        }
    }
}
