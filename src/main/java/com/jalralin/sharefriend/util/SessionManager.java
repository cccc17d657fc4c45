/*
 * Singleton that holds the LoginDao for the app's login state; init must be called with a Context
 * before loginDao is set.
 */
package com.jalralin.sharefriend.util;

import android.content.Context;

import com.jalralin.sharefriend.dao.LoginDao;

/**
 * 类描述：登录状态（loginstatus.db：安装后为"0"，登录后"1"，退出后"2"）
 */
public final class SessionManager
{
	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static SessionManager instance;
	/**
	 * Stays null until init runs, and is replaced on every init call.
	 */
	private LoginDao loginDao;

	public static SessionManager getInstance()
	{
		if (instance == null)
			instance = new SessionManager();
		return instance;
	}

	/** 启动时打开登录状态库，首次安装时建表并写入"0" */
	public void init(Context context)
	{
		loginDao = new LoginDao(context);
		// The returned value is discarded; the call is made only for its effect on the login
		// store.
		loginDao.getLogin();
	}
}
