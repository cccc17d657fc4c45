/*
 * The first init(Context) call creates the single shared instance; the context is not used, and
 * the instance-level init() does nothing.
 */
package com.jalralin.sharefriend.im;

import android.content.Context;

/**
 * 类描述：融云初始化（进程启动时init(Context)，连接成功后getInstance().init()）
 */
public final class ImInitializer
{
	private static ImInitializer instance;

	public static void init(Context context)
	{
		if (instance == null)
			instance = new ImInitializer();
	}

	public static ImInitializer getInstance()
	{
		return instance;
	}

	/** 连接成功后调用：本应用没有需要另外注册的融云监听 */
	public void init()
	{
	}
}
