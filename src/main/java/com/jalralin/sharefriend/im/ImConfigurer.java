/*
 * Holds one process-wide instance that wraps the private im_config preferences and looks up chat
 * nicknames in the imuser table. init must run before getInstance, which otherwise returns null,
 * and later init calls keep the first context's preferences.
 */
package com.jalralin.sharefriend.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.jalralin.sharefriend.database.AppDatabaseHelper;

/**
 * 类描述：聊天设置（START_TIME、END_TIME、IS_SETTING、DEMO_TOKEN、DEMO_USER_NAME）和聊天用户的昵称
 */
public final class ImConfigurer
{
	private static ImConfigurer instance;
	private SharedPreferences preferences;

	private ImConfigurer(Context context)
	{
		preferences = context.getSharedPreferences("im_config", Context.MODE_PRIVATE);
	}

	public static void init(Context context)
	{
		if (instance == null)
			instance = new ImConfigurer(context);
	}

	public static ImConfigurer getInstance()
	{
		return instance;
	}

	public SharedPreferences getPreferences()
	{
		return preferences;
	}

	/** 从imuser表取昵称，没有则返回用户id */
	public String getUserName(String userId)
	{
		// Starts as the id, so an unknown user still gets a display value; only the first matching
		// row is read, and the cursor is closed before returning.
		String name = userId;
		Cursor c = AppDatabaseHelper.getInstance().getReadableDatabase().query("imuser", new String[] { "nickName" }, "userId = ?", new String[] { userId }, null, null, null);
		if (c.moveToNext())
			name = c.getString(0);
		c.close();
		return name;
	}
}
