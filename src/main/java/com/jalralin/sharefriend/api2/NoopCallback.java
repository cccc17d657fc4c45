/*
 * Callback for UserApi requests whose reply is not needed. Success and failure are both ignored,
 * so no handler is notified.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class NoopCallback extends HttpCallback {
    final UserApi manager;
    
    NoopCallback(UserApi userapi)
    {
        super();
    	manager = userapi;
    }

    @Override
    public final void onSuccess(int status, String s)
    {
    }

    @Override
    public final void onFailure(String s)
    {
    }
}
