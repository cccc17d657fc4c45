/*
 * Converts a discover list reply into UserDetail objects, one per entry of the "data" array, and
 * sends them with the "total" count as MY_DISCOVERS_SUCCESS. On a nonzero "ret" or a parse error
 * it shows a fixed toast and sends MY_DISCOVERS_FAILURE with that same fixed text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.UserDetail;
import com.jalralin.sharefriend.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MyDiscoverListCallback extends HttpCallback {
    private final Handler handler;
    final DiscoverListService service;

    MyDiscoverListCallback(
            final DiscoverListService a_Owner,
            final Handler a_Handler
    ) {
        service = a_Owner;
        handler = a_Handler;
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        try {
            final JSONObject jsonObject =
                    DiscoverListService.parseJson(content);
            final int errorCode = jsonObject.optInt("ret");
            if (errorCode != 0) {
                onFailure(content);
                return;
            }
            // Read from "total" rather than "ref"; 0 when absent.
            final int total = jsonObject.optInt("total");
            final JSONArray jsonArray =
                    jsonObject.optJSONArray("data");
            final List<UserDetail> productList =
                    new ArrayList<UserDetail>();
            // A missing "data" array produces an empty list that is still reported as success.
            if (jsonArray != null) {
                for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    // Fields are stored by fixed pairing, e.g. "discover_id" via setUserId,
                    // "author_name" via setAvatar and "content" via setBirthday; absent keys
                    // become empty strings through optString.
                    UserDetail product = new UserDetail();
                    product.setUserId(jsonObject1.optString("discover_id"));
                    product.setNickname(jsonObject1.optString("author_id"));
                    product.setAvatar(jsonObject1.optString("author_name"));
                    product.setGender(jsonObject1.optString("view_count"));

                    product.setBirthday(jsonObject1.optString("content"));
                    JSONArray jsonArray2 =
                            jsonObject1.optJSONArray("images");
                    // Only the first image is kept
                    if (jsonArray2 != null&&jsonArray2.length() > 0) {
                        // If "images" is missing or empty, setCity is not called and the field
                        // keeps its initial value.
                        product.setCity(jsonArray2.optString(0));
                    }

                    product.setBio(jsonObject1.optString("creat_time"));
                    product.setOccupation(jsonObject1.optString("is_praise"));
                    product.setHobby(jsonObject1.optString("praise_num"));
                    // The "is_vip" flag comes from the nested "user_detail" object of each entry.
                    product.setRelationship(jsonObject1.optJSONObject("user_detail").optString("is_vip"));



                    productList.add(product);
                }
            }
            DiscoverListService.sendResult(
                    handler,
                    MessageCodes.MY_DISCOVERS_SUCCESS,
                    total, 0,
                    productList
            );
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(content);
        }
    }

    @Override
    public void onFailure(final String message) {
        // The toast is raised inside onFailure, so each failure path, including a JSON error,
        // shows it.
        AppUtils.showToastMessage("没有更多内容");
        // The payload is the fixed text, not the message argument, so the server's reply does not
        // reach the handler.
        DiscoverListService.sendResult(
                handler,
                MessageCodes.MY_DISCOVERS_FAILURE,
                0, 0,  // Do not need to set params
                "没有更多内容"
        );
    }
}
