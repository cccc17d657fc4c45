/*
 * Backend stand-in (see Backend.java): the common paths the start and main screens call.
 * Fixed values (version, splash ad) come from stubs/data/common.json.
 */
package com.jalralin.sharefriend.backend;

import org.json.JSONObject;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register() {
        // start-up config: version info and the splash ad (flash_pic/flash_url/flash_expired)
        Backend.route("/v1/common/init", request -> new JSONObject(Backend.data("common").optJSONObject("init").toString()));
    }
}
