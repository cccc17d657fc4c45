package com.jalralin.sharefriend.network;

public abstract class HttpCallback extends AsyncHandler {
    public abstract void onSuccess(int statusCode, String responseBody);

    @Override
    public final void onFailure(int statusCode, String responseBody,
                                Throwable error) {
        this.onFailureMessage(responseBody);
    }

    public abstract void onFailureMessage(String errorMessage);

    public final void reportFormattedFailure(int statusCode,
                                             String responseBody) {
        sendMessage(obtainMessage(0, new Object[]{statusCode,
                responseBody}));
    }
}
