/*
 * Adapter over AsyncHandler that passes results through chains of overridable hooks. Success goes
 * from onSuccess to onResponse. Failure goes from the three-argument onFailure to
 * onFailureMessage, the one-argument onFailure, then onError. Each default forwards to the next
 * hook, the last hook does nothing, and overriding a hook stops the chain there.
 */
package com.jalralin.sharefriend.network;

import android.os.Handler;

public abstract class HttpCallback extends AsyncHandler {
    // 子类以 onSuccess/onResponse、onFailureMessage/onFailure/onError 中的一组名字接收结果
    public void onSuccess(int statusCode, String responseBody) {
        onResponse(statusCode, responseBody);
    }

    public void onResponse(int statusCode, String responseBody) {
    }

    @Override
    public final void onFailure(int statusCode, String responseBody,
                                Throwable error) {
        this.onFailureMessage(responseBody);
    }

    public void onFailureMessage(String errorMessage) {
        onFailure(errorMessage);
    }

    public void onFailure(String errorMessage) {
        onError(errorMessage);
    }

    public void onError(String errorMessage) {
    }

    public final void setWrapper(Handler handler) {
        setHandler(handler);
    }

    public final void setCallbackWrapper(Handler handler) {
        setHandler(handler);
    }

    public final void reportFormattedFailure(int statusCode,
                                             String responseBody) {
        // Posts message code 0 carrying an Object array of the boxed status code and the body.
        sendMessage(obtainMessage(0, new Object[]{statusCode,
                responseBody}));
    }
}
