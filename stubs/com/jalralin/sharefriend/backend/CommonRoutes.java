/*
 * Backend stand-in (see Backend.java): the common paths the start and main screens call.
 * Fixed values (version, splash ad) come from stubs/data/common.json; "goods" lists the goods on the shelf
 * (GoodsActivity).
 */
package com.jalralin.sharefriend.backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register() {
        // start-up config: version info, the splash ad (flash_pic/flash_url/flash_expired) and the goods on the shelf
        Backend.route("/v1/common/init", request -> {
            JSONArray goods = new JSONArray();
            for (JSONObject shelved : GoodsRoutes.shelved()) {
                goods.put(new JSONObject().put("goods_id", shelved.optString("gId")).put("goods_name", shelved.optString("goods_name")));
            }
            return new JSONObject(Backend.data("common").optJSONObject("init").toString()).put("goods", goods);
        });
    }
}
