/*
 * Converts the reply to a goods type request into KeyValue pairs and reports them to the handler.
 * TYPE_LIST_SUCCESS carries total as the first int and the list as the object; TYPE_LIST_FAILED
 * carries the raw reply.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.KeyValue;

final class TypeListCallback extends HttpCallback {
    final TypeListRequester owner;
    private final Handler handler;

    TypeListCallback(TypeListRequester typeListRequester, Handler handler) {
        this.owner = typeListRequester;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            JSONObject parseJson = TypeListRequester.parseJson(str);
            if (parseJson.optInt("ret") == 0) {
                int optInt = parseJson.optInt("total");
                // A missing typelist array still counts as success and sends an empty list.
                JSONArray optJSONArray = parseJson.optJSONArray("typelist");
                ArrayList arrayList = new ArrayList();
                if (optJSONArray != null) {
                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                        KeyValue keyValue = new KeyValue();
                        // Each entry maps id to the key and type_name to the value, in array
                        // order; absent fields become empty strings.
                        keyValue.setKey(optJSONObject.optString("id"));
                        keyValue.setValue(optJSONObject.optString("type_name"));
                        arrayList.add(keyValue);
                    }
                }
                TypeListRequester.sendResult(this.handler, MessageCodes.TYPE_LIST_SUCCESS, optInt, 0, arrayList);
            } else {
                onError(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(str);
        }
    }

    @Override
    public final void onError(String str) {
        TypeListRequester.sendResult(this.handler, MessageCodes.TYPE_LIST_FAILED, 0, 0, str);
    }
}
