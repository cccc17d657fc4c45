/*
 * Callback that ignores both outcomes. GoodsManager passes it to the synchronous upload path,
 * which reads the returned response string instead.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class EmptyResponseCallback extends HttpCallback {
    final GoodsManager owner;
    
    EmptyResponseCallback(GoodsManager goodsmanager)
    {
        super();
    	owner = goodsmanager;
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
