/*
 * Backend stand-in (see Backend.java): the spread tab's income, the "me" tab's wallet counters and the referral
 * lists, computed from the shared tables:
 * - a referral is a "users" record whose "referrer" is the referrer's user_id or mobile_no (bound at register or
 *   by /v1/goodsapiv2/updatereferrer); a referred user has paid once one of its "orders" is paid, sent or received.
 * - income: each paid order of a directly referred user gives income_rate x its goods total (money) and
 *   vincome_rate x the total (V币), rates from stubs/data/spread.json; an order counts at its add_time
 *   ("yyyy-MM-dd HH:mm:ss", as OrdersRoutes writes it; missing = now).
 *   Income is reported, not paid out: balance / vbalance are the user record's own fields.
 * - counters: rows of "follows" (user_id), "love_goods" (user_id) and "discovers" (author_id) of the user.
 */
package com.jalralin.sharefriend.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SpreadRoutes {
    private SpreadRoutes() {
    }

    static void register() {
        // 收入明细: user_id, time (last seen, seconds or milliseconds): figures, the new income since then, the bonus share
        Backend.route("/v1/goodsapi/getincomedetail", request -> {
            JSONObject user = user(request.param("user_id"));
            if (user == null) {
                return Backend.fail(1, "用户不存在");
            }
            long since = request.param("time").isEmpty() ? 0 : Long.parseLong(request.param("time"));
            since = since < 100000000000L ? since * 1000 : since;
            double rate = Backend.data("spread").optDouble("income_rate"), vrate = Backend.data("spread").optDouble("vincome_rate");
            String today = day(0), yesterday = day(-1);
            double[] money = new double[3], vmoney = new double[3];
            JSONArray news = new JSONArray();
            for (JSONObject referred : referred(user)) {
                for (JSONObject order : paidOrders(referred)) {
                    double total = total(order);
                    long time = time(order);
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
                    int slot = date.equals(today) ? 0 : date.equals(yesterday) ? 1 : 2;
                    money[slot] += rate * total;
                    vmoney[slot] += vrate * total;
                    if (time >= since) {
                        news.put("推荐的用户" + name(referred) + "下单" + money(total) + "元，返现" + money(rate * total) + "元");
                    }
                }
            }
            JSONObject detail = new JSONObject()
                    .put("income_today", money(money[0])).put("income_yesterday", money(money[1]))
                    .put("income_count", money(money[0] + money[1] + money[2])).put("balance", user.optString("balance", "0"))
                    .put("vincome_today", money(vmoney[0])).put("vincome_yesterday", money(vmoney[1]))
                    .put("vincome_count", money(vmoney[0] + vmoney[1] + vmoney[2])).put("vbalance", user.optString("vbalance", "0"));
            JSONObject bonus = new JSONObject(Backend.data("spread").optJSONObject("bonus").toString())
                    .put("share_url", Backend.start() + "/m/share/referrer?ref=" + user.optString("user_id"));
            return new JSONObject().put("income_detail", detail).put("bonus", bonus)
                    .put("income_list", new JSONObject().put("has_data", news.length() > 0).put("income_list", news));
        });

        // 我的: balance and the counters of the user
        Backend.route("/v1/user/count", request -> {
            JSONObject user = user(request.param("user_id"));
            if (user == null) {
                return Backend.fail(1, "用户不存在");
            }
            String id = user.optString("user_id");
            return new JSONObject()
                    .put("balance", new JSONObject().put("money", user.optString("balance", "0")).put("vmoney", user.optString("vbalance", "0")))
                    .put("num", new JSONObject().put("follow", count("follows", "user_id", id))
                            .put("love_goods", count("love_goods", "user_id", id)).put("discovers", count("discovers", "author_id", id)));
        });

        // 推荐管理: type 1 referred users who have not paid, 2 who have paid, 3 paid users referred by them; paged
        Backend.route("/v1/discovers/getinvitedata", request -> {
            JSONObject user = user(request.param("user_id"));
            if (user == null) {
                return Backend.fail(1, "用户不存在");
            }
            List<JSONObject> direct = referred(user), list = new ArrayList<JSONObject>();
            for (JSONObject referred : direct) {
                if ("1".equals(request.param("type")) && paidOrders(referred).isEmpty()
                        || "2".equals(request.param("type")) && !paidOrders(referred).isEmpty()) {
                    list.add(referred);
                } else if ("3".equals(request.param("type"))) {
                    for (JSONObject second : referred(referred)) {
                        if (!paidOrders(second).isEmpty()) {
                            list.add(second);
                        }
                    }
                }
            }
            int page = Math.max(1, request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page")));
            int size = request.param("pagesize").isEmpty() ? 10 : Integer.parseInt(request.param("pagesize"));
            JSONArray users = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                JSONObject shown = list.get(i);
                users.put(new JSONObject().put("user_id", shown.optString("user_id")).put("nickname", name(shown))
                        .put("photo", shown.optString("photo")));
            }
            return new JSONObject().put("data", new JSONObject().put("invite_count", new JSONObject().put("ref", direct.size()))
                    .put("invite_user", users));
        });
    }

    private static JSONObject user(String id) {
        for (JSONObject user : rows("users")) {
            if (!id.isEmpty() && user.optString("user_id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The users this user referred, newest first. */
    private static List<JSONObject> referred(JSONObject user) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject other : rows("users")) {
            String referrer = other.optString("referrer");
            if (other != user && !referrer.isEmpty()
                    && (referrer.equals(user.optString("user_id")) || referrer.equals(user.optString("mobile_no")))) {
                list.add(0, other);
            }
        }
        return list;
    }

    private static List<JSONObject> paidOrders(JSONObject user) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject order : rows("orders")) {
            String status = order.optString("order_status");
            if (order.optString("user_id").equals(user.optString("user_id"))
                    && ("paid".equals(status) || "send".equals(status) || "successed".equals(status))) {
                list.add(order);
            }
        }
        return list;
    }

    /** The goods total of an order (without the post). */
    private static double total(JSONObject order) {
        double total = 0;
        JSONArray details = order.optJSONArray("details");
        for (int i = 0; details != null && i < details.length(); i++) {
            total += details.optJSONObject(i).optInt("amount") * details.optJSONObject(i).optDouble("price", 0);
        }
        return total;
    }

    static long time(JSONObject order) throws Exception {
        String time = order.optString("add_time");
        return time.isEmpty() ? System.currentTimeMillis() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
    }

    private static String name(JSONObject user) {
        return user.optString("nickname").isEmpty() ? user.optString("mobile_no") : user.optString("nickname");
    }

    private static int count(String table, String key, String id) {
        int count = 0;
        for (JSONObject row : rows(table)) {
            count += row.optString(key).equals(id) ? 1 : 0;
        }
        return count;
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static List<JSONObject> rows(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<JSONObject>(rows);
        }
    }
}
