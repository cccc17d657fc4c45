/*
 * Builds a single ShareContent from the "balance" and "num" objects of a user count reply and
 * sends it in a one-element list, with the "total" value, as USER_COUNT_SUCCESS. A nonzero "ret"
 * or a JSON error sends USER_COUNT_FAILURE with the raw body instead.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class WalletCallback extends HttpCallback {
    private final Handler handler;
    final WalletService service;

    WalletCallback(
            final WalletService a_Owner,
            final Handler a_Handler
    ) {
        service = a_Owner;
        handler = a_Handler;
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        try {
            final JSONObject jsonObject =
                    WalletService.parseJson(content);
            final int errorCode = jsonObject.optInt("ret");
            if (errorCode != 0) {
                onFailure(content);
                return;
            }

            // 0 when "total" is absent.
            final int total = jsonObject.optInt("total");
            final List<ShareContent> productList =
                    new ArrayList<ShareContent>();
            if (jsonObject != null) {
                // Fields are stored by fixed pairing: "money" via setTitle, "vmoney" via
                // setDescription, and "follow", "love_goods" and "discovers" via setShareText,
                // setLinkUrl and setPlatform.
                ShareContent product = new ShareContent();
                JSONObject jsonObject1 = jsonObject.optJSONObject("balance");
                product.setTitle(jsonObject1.optString("money"));
                product.setDescription(jsonObject1.optString("vmoney"));
                JSONObject jsonObject2 = jsonObject.optJSONObject("num");
                product.setShareText(jsonObject2.optString("follow"));
                product.setLinkUrl(jsonObject2.optString("love_goods"));
                product.setPlatform(jsonObject2.optString("discovers"));
                productList.add(product);
            }
            // Whenever this send is reached, the list holds exactly one element, so a receiver can
            // read index 0.
            WalletService.sendResult(
                    handler,
                    MessageCodes.USER_COUNT_SUCCESS,
                    total, 0,
                    productList
            );
        } catch (JSONException e) {
            // Only JSONException is turned into a failure message here.
            e.printStackTrace();
            onFailure(content);
        }
    }

    @Override
    public void onFailure(final String message) {
        WalletService.sendResult(
                handler,
                MessageCodes.USER_COUNT_FAILURE,
                0, 0,  // Do not need to set params
                message
        );
    }
}
