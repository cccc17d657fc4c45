/*
 * Resolves named subdirectories under a fixed weixinShare folder in external storage, creating
 * each one if it is missing every time its path is requested.
 */
package com.jalralin.sharefriend.util;

import android.os.Environment;

import java.io.File;

/**
 * 类描述：存储目录（都在SD卡的weixinShare目录下，取用时不存在则创建）
 */
public final class StorageUtils
{
	/**
	 * Evaluated once when the class loads, so a later change of external storage location is not
	 * picked up.
	 */
	private static String rootPath = Environment.getExternalStorageDirectory().toString() + "/weixinShare";

	private static String getDir(String name)
	{
		// The result of mkdirs is not checked, so the path is returned even if the directory could
		// not be created.
		File dir = new File(rootPath, name);
		if (!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getRootPath()
	{
		// An empty child name resolves to the root folder itself.
		return getDir("");
	}

	/** 图片加载器的磁盘缓存，每次启动时清空 */
	public static String getCachePath()
	{
		return getDir("imagecache");
	}

	/** 启动图和上传前压缩的图片 */
	public static String getCacheDir()
	{
		return getDir("cache");
	}

	public static String getDownloadDir()
	{
		return getDir("download");
	}

	public static String getImageDir()
	{
		return getDir("image");
	}

	public static String getPhotoDir()
	{
		return getDir("photo");
	}

	/** 保存到相册的图片，同FileUtils.saveDir */
	public static String getSaveDir()
	{
		return getDir("pic");
	}

	/** 登录信息等数据文件 */
	public static String getStorageDir()
	{
		return getDir("data");
	}
}
