/*
 * Shows its message as a long toast through the application context; AppUtils posts it to the main
 * looper so the toast is made on the UI thread.
 */
package com.jalralin.sharefriend.util;

import android.widget.Toast;

import com.jalralin.sharefriend.MyApplication;

/**
 * 类描述：显示Toast
 */
final class ToastRunnable implements Runnable
{

	private final String msg;

	ToastRunnable(String msg)
	{
		this.msg = msg;
	}

	@Override
	public void run()
	{
		MyApplication m = MyApplication.getInstance();
		Toast.makeText(m, msg, Toast.LENGTH_LONG).show();
	}
}
