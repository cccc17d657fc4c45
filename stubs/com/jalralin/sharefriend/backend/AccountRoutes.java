/*
 * Backend stand-in (see Backend.java): the account paths. Users live in the table "users" (each record is the
 * "user" object the app reads, plus its password, which is never sent back); SMS codes in "sms_codes".
 * /v1/common/sms answers the code itself: the app compares it on the device (ForgetActivity).
 */
package com.jalralin.sharefriend.backend;

import java.util.Random;

import org.json.JSONObject;

final class AccountRoutes {
    private static final Random random = new Random();

    private AccountRoutes() {
    }

    static void register() {
        // 号码是否已注册: status "true"/"false"
        Backend.route("/v1/goodsapi/checkmobile", request ->
                new JSONObject().put("status", String.valueOf(user(request.param("mobile")) != null)));

        // 短信验证码
        Backend.route("/v1/common/sms", request -> {
            String code = String.format("%06d", random.nextInt(1000000));
            Backend.table("sms_codes").removeIf(row -> row.optString("mobile_no").equals(request.param("mobile_no")));
            Backend.table("sms_codes").add(new JSONObject().put("mobile_no", request.param("mobile_no")).put("code", code));
            return new JSONObject().put("code", code);
        });

        // 注册: mobile_no, password, captcha, referrer
        Backend.route("/v1/user/regist", request -> {
            String mobile = request.param("mobile_no");
            if (mobile.isEmpty() || user(mobile) != null) {
                return Backend.fail(1, "该手机号已被注册");
            }
            if (!smsCodeMatches(mobile, request.param("captcha"))) {
                return Backend.fail(1, "验证码错误");
            }
            String id = Backend.nextId();
            JSONObject user = new JSONObject()
                    .put("user_id", id)
                    .put("mobile_no", mobile)
                    .put("nickname", "")
                    .put("expired_time", "0")
                    .put("balance", "0")
                    .put("imtoken", io.rong.imlib.RongIMClient.getToken(id))
                    .put("has_ref", request.param("referrer").isEmpty() ? "0" : "1")
                    .put("referrer", request.param("referrer"))
                    .put("password", request.param("password"));
            Backend.table("users").add(user);
            return session(user);
        });

        // 登录: mobile_no, password
        Backend.route("/v1/user/login", request -> {
            JSONObject user = user(request.param("mobile_no"));
            if (user == null || !user.optString("password").equals(request.param("password"))) {
                return Backend.fail(1, "手机号或密码错误");
            }
            return session(user);
        });

        // 重置密码: mobile_no, password, code
        Backend.route("/v1/user/setpwd", request -> {
            JSONObject user = user(request.param("mobile_no"));
            if (user == null) {
                return Backend.fail(1, "该手机号未注册");
            }
            if (!smsCodeMatches(request.param("mobile_no"), request.param("code"))) {
                return Backend.fail(1, "验证码错误");
            }
            user.put("password", request.param("password"));
            return new JSONObject();
        });
    }

    static JSONObject user(String mobile) {
        synchronized (Backend.table("users")) {
            for (JSONObject user : Backend.table("users")) {
                if (user.optString("mobile_no").equals(mobile)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The code last sent to this number; a code is used once. */
    private static boolean smsCodeMatches(String mobile, String code) {
        return Backend.table("sms_codes").removeIf(row ->
                row.optString("mobile_no").equals(mobile) && row.optString("code").equals(code));
    }

    /** What login and register answer: the user, its privileges (nothing paid, unless the user record holds its own
     *  "provilege", e.g. a paid shop's damai expiry) and a session token. */
    private static JSONObject session(JSONObject user) throws Exception {
        JSONObject shown = new JSONObject(user.toString());
        shown.remove("password");
        return new JSONObject()
                .put("user", shown)
                .put("provilege", user.has("provilege") ? user.getJSONObject("provilege")
                        : new JSONObject().put("im", "0").put("xiaomai", "0").put("damai", "0"))
                .put("token", "tk-" + user.optString("user_id"));
    }
}
