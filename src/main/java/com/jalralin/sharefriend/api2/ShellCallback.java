/*
 * Callback whose constructor ignores its argument and whose success and failure handlers are
 * empty, so any reply is dropped.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class ShellCallback extends HttpCallback    
{
	ShellCallback(ModelPublisher goodsPublisher)
	{
	}

	@Override
	public final void onSuccess(int statusCode, String responseString)
	{
	}

	@Override
	public final void onFailure(String result)
	{
	}
}
