/*
 * Backend stand-in (see Backend.java): the profile form and the feedback of the "me" tab.
 */
package com.jalralin.sharefriend.backend;

import org.json.JSONObject;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register() {
        // 完善资料: user_id, nickname, weixin, sex, province, city, age, married, dealer, interest, occupation, photo
        Backend.route("/v1/fans/apply", request -> {
            JSONObject user = GoodsRoutes.user(request.param("user_id"));
            if (!user.has("user_id")) {
                return Backend.fail(1, "用户不存在");
            }
            for (String key : new String[] {"nickname", "weixin", "sex", "province", "city", "age", "married",
                    "dealer", "interest", "occupation", "photo"}) {
                user.put(key, request.param(key));
            }
            return new JSONObject();
        });

        // 意见反馈: user_id, mobile_no, feedback
        Backend.route("/v1/common/feedback", request -> {
            Backend.table("feedback").add(new JSONObject().put("user_id", request.param("user_id"))
                    .put("mobile_no", request.param("mobile_no")).put("feedback", request.param("feedback")));
            return new JSONObject();
        });
    }
}
