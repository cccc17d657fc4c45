/*
 * Single shared wrapper around the private SharedPreferences file named by prefName. getInstance
 * builds the instance on its first call from the application context, so a passed-in activity is
 * not retained. putString writes through the one shared editor and commits synchronously on each
 * call.
 */
package com.jalralin.sharefriend.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：SharedPreferences辅助类
 */
public final class PrefsHelper
{

	private static String prefName = "cache";
	public static String selectedImagesKey = "c_selected_images";
	private static PrefsHelper instance = null;
	private static Object lock = new Object();
	private Context context = null;
	protected SharedPreferences prefs = null;
	protected SharedPreferences.Editor editor = null;

	private PrefsHelper(Context context)
	{
		this.context = context;
		prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static PrefsHelper getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
					instance = new PrefsHelper(context.getApplicationContext());
			}
		}
		return instance;
	}

	public void putString(String key, String value)
	{
		editor.putString(key, value);
		editor.commit();
	}
}
