/*
 * Backend stand-in (see Backend.java): the discoveries (晒图) paths: the feed, a user's discoveries, a discovery's
 * detail, likes, today's pick, the poster's quota and prices, and publishing. Its table "discovers": discover_id,
 * author_id, content, images (array of URLs), time (seconds), view_count, praisers (array of user ids).
 * Each user posts free_num discoveries a day free (stubs/data/discover.json); after that a post costs text_price, or
 * image_price with photos, taken from the user's "balance"; without enough balance it fails with "余额不足".
 */
package com.jalralin.sharefriend.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DiscoverRoutes {
    private DiscoverRoutes() {
    }

    static void register() {
        // 发现列表: order_type 2 newest first, 3 most liked first; paged
        Backend.route("/v1/discovers/getdiscoverlist", request -> {
            List<JSONObject> list = snapshot();
            if ("3".equals(request.param("order_type"))) {
                list.sort((a, b) -> praisers(b).length() - praisers(a).length());
            }
            return page(list, request, request.param("user_id"));
        });
        // 某个用户的发现
        Backend.route("/v1/discovers/getmydiscovers", request -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject discover : snapshot()) {
                if (discover.optString("author_id").equals(request.param("user_id"))) {
                    list.add(discover);
                }
            }
            return page(list, request, request.param("user_id"));
        });
        // 发现详情: each view counts
        Backend.route("/v1/discovers/discoverdetail", request -> {
            JSONObject discover = find(request.param("discover_id"));
            if (discover == null) {
                return Backend.fail(1, "内容不存在");
            }
            synchronized (discover) {
                discover.put("view_count", discover.optInt("view_count") + 1);
            }
            return new JSONObject().put("data", item(discover, request.param("user_id")));
        });
        Backend.route("/v1/discovers/praise", request -> praise(request, true));
        Backend.route("/v1/discovers/cancel_praise", request -> praise(request, false));
        // 今日推荐 and the web pages around it
        Backend.route("/v1/discovers/getrecommend", request -> {
            JSONObject recommend = Backend.data("discover").optJSONObject("recommend");
            return new JSONObject().put("data", new JSONObject().put("title", recommend.optString("title"))
                    .put("image_url", recommend.optString("image_url"))
                    .put("article_url", Backend.start() + "/v1/discovers/recommenddetail?id=" + recommend.optString("id")));
        });
        for (String page : new String[] {"recommenddetail", "recommendlist", "recommendhelp"}) {
            Backend.route("/v1/discovers/" + page, request -> ("<html><body>"
                    + Backend.data("discover").optJSONObject("pages").optString(page) + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        // 晒图个人信息: free posts left today, prices, packages, balance
        Backend.route("/v1/discovers/getuserdata", request -> {
            JSONObject fixed = Backend.data("discover");
            String userId = request.param("user_id");
            return new JSONObject().put("data", new JSONObject().put("free_num", String.valueOf(freeLeft(userId)))
                    .put("text_price", fixed.optString("text_price")).put("image_price", fixed.optString("image_price"))
                    .put("packa", fixed.optString("packa")).put("packb", fixed.optString("packb"))
                    .put("remain_num", GoodsRoutes.user(userId).optString("balance", "0")));
        });
        // 发布晒图: content and files (a JSON array of uploaded image URLs)
        Backend.route("/v1/discovers/publishdiscovers", request -> {
            String userId = request.param("user_id");
            JSONArray files = request.param("files").isEmpty() ? new JSONArray() : new JSONArray(request.param("files"));
            JSONObject result = new JSONObject().put("publish_status", "false").put("fail_info", "").put("discover_id", "");
            if (freeLeft(userId) <= 0) {
                JSONObject user = GoodsRoutes.user(userId);
                double price = Double.parseDouble(Backend.data("discover").optString(files.length() > 0 ? "image_price" : "text_price"));
                synchronized (user) {
                    double balance = user.optDouble("balance", 0);
                    if (balance < price) {
                        return new JSONObject().put("data", result.put("fail_info", "余额不足"));
                    }
                    user.put("balance", String.valueOf(balance - price));
                }
            }
            String id = Backend.nextId();
            Backend.table("discovers").add(new JSONObject().put("discover_id", id).put("author_id", userId)
                    .put("content", request.param("content")).put("images", files).put("view_count", 0)
                    .put("time", System.currentTimeMillis() / 1000).put("praisers", new JSONArray()));
            return new JSONObject().put("data", result.put("publish_status", "true").put("discover_id", id));
        });
    }

    private static JSONObject praise(Backend.Request request, boolean add) throws Exception {
        JSONObject discover = find(request.param("discover_id"));
        if (discover == null) {
            return Backend.fail(1, "内容不存在");
        }
        String userId = request.param("user_id");
        synchronized (discover) {
            JSONArray praisers = praisers(discover);
            int at = -1;
            for (int i = 0; i < praisers.length(); i++) {
                if (praisers.optString(i).equals(userId)) {
                    at = i;
                }
            }
            if (add == (at >= 0)) {
                return new JSONObject().put("data", new JSONObject().put("result", "false").put("info", add ? "已经赞过" : "还没有赞过"));
            }
            if (add) {
                praisers.put(userId);
            } else {
                praisers.remove(at);
            }
        }
        return new JSONObject().put("data", new JSONObject().put("result", "true").put("info", add ? "点赞成功" : "取消成功"));
    }

    private static int freeLeft(String userId) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        int count = 0;
        for (JSONObject discover : snapshot()) {
            if (discover.optString("author_id").equals(userId) && discover.optLong("time") * 1000 >= today.getTimeInMillis()) {
                count++;
            }
        }
        return Math.max(0, Backend.data("discover").optInt("free_num") - count);
    }

    /** One page of discoveries in the list shape, seen by the user viewerId. */
    private static JSONObject page(List<JSONObject> list, Backend.Request request, String viewerId) throws Exception {
        int page = Math.max(1, Integer.parseInt(request.param("page").isEmpty() ? "1" : request.param("page")));
        int size = Integer.parseInt(request.param("pagesize").isEmpty() ? "10" : request.param("pagesize"));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            data.put(item(list.get(i), viewerId));
        }
        return new JSONObject().put("total", list.size()).put("data", data);
    }

    private static JSONObject item(JSONObject discover, String viewerId) throws Exception {
        synchronized (discover) {
            JSONArray praisers = praisers(discover);
            boolean praised = false;
            for (int i = 0; i < praisers.length(); i++) {
                praised |= praisers.optString(i).equals(viewerId);
            }
            String authorId = discover.optString("author_id");
            return new JSONObject().put("discover_id", discover.optString("discover_id")).put("author_id", authorId)
                    .put("author_name", GoodsRoutes.user(authorId).optString("nickname"))
                    .put("view_count", discover.optString("view_count")).put("content", discover.optString("content"))
                    .put("images", discover.optJSONArray("images"))
                    .put("creat_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(discover.optLong("time") * 1000)))
                    .put("is_praise", String.valueOf(praised)).put("praise_num", String.valueOf(praisers.length()))
                    .put("user_detail", new JSONObject().put("is_vip", GoodsRoutes.privilege(authorId).optString("is_vip", "false")));
        }
    }

    private static JSONArray praisers(JSONObject discover) {
        return discover.optJSONArray("praisers");
    }

    private static JSONObject find(String id) {
        for (JSONObject discover : snapshot()) {
            if (discover.optString("discover_id").equals(id)) {
                return discover;
            }
        }
        return null;
    }

    /** The discoveries, newest first. */
    private static List<JSONObject> snapshot() {
        List<JSONObject> rows = Backend.table("discovers");
        List<JSONObject> list;
        synchronized (rows) {
            list = new ArrayList<JSONObject>(rows);
        }
        java.util.Collections.reverse(list);
        return list;
    }
}
