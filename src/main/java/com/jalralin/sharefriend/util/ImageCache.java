/*
 * Lazily creates two maps stored in MyApplication's data map under url_cache and copy_cache, so
 * every caller shares the same map for the life of that object. getInstance and getCache are
 * aliases of getUrlCache.
 */
package com.jalralin.sharefriend.util;

import com.jalralin.sharefriend.MyApplication;

public final class ImageCache
{
	public static java.util.HashMap getInstance() { return getUrlCache(); }
	public static java.util.HashMap getCache() { return getUrlCache(); }

	public static java.util.HashMap getUrlCache()
	{
		java.util.HashMap dataMap = MyApplication.getInstance().getDataMap();
		java.util.HashMap cache = (java.util.HashMap) dataMap.get("url_cache");
		if (cache == null)
		{
			cache = new java.util.HashMap();
			dataMap.put("url_cache", cache);
		}
		return cache;
	}

	public static java.util.HashMap getCopyCache()
	{
		java.util.HashMap dataMap = MyApplication.getInstance().getDataMap();
		java.util.HashMap cache = (java.util.HashMap) dataMap.get("copy_cache");
		if (cache == null)
		{
			cache = new java.util.HashMap();
			dataMap.put("copy_cache", cache);
		}
		return cache;
	}
}
