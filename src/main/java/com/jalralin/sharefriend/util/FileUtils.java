package com.jalralin.sharefriend.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * 描述：  文件工具类
 *
 */
public final class FileUtils
{
	/**
	 * Computed once when the class loads; every image save writes into this folder.
	 */
	public static String saveDir = Environment.getExternalStorageDirectory().toString() + "/weixinShare/pic";

	/**
	 * 规范化文件URL格式：空串返回""，不以file://、http://或https://开头的路径前加file://
	 * 
	 * @param file
	 * @return 规范化后的地址
	 */
	public static String normalizeFilePath(String file)
	{
		String result;
		if (TextUtils.isEmpty(file))
		{
			result = "";
		}
		else if (!file.startsWith("file://") && !file.startsWith("http://") && !file.startsWith("https://"))
		{
			result = "file://" + file;
		}
		else
		{
			result = file;
		}
		return result;
	}

	public static String toImageUri(String file) { return normalizeFilePath(file); }
	public static String toImageUrl(String file) { return normalizeFilePath(file); }
	public static String toFileUri(String file) { return normalizeFilePath(file); }

	public static void saveBitmap(Bitmap bmp, String pictureName, Activity activity) { saveBitmapToGallery(bmp, pictureName, activity); }

	public static void saveBitmapToGallery(Bitmap bmp, String pictureName, Activity activity)
	{ // 将Bitmap保存成文件保存到本地
		try
		{
			File file = new File(saveDir + "");
			file.isFile();
			// The folder is created only when external storage is mounted. Otherwise the
			// FileOutputStream below fails with FileNotFoundException, which is caught and
			// printed.
			if (!file.exists())
			{
				File createSDDir = null;
				File sdcard = new File(saveDir + "");
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					createSDDir = sdcard;
					System.out.println("createSDDir:" + createSDDir.getAbsolutePath());
					System.out.println("createSDDir:" + createSDDir.mkdirs());
				}
			}

			// 保存图片
			File pictureFile = new File(saveDir, pictureName + ".jpg");
			// Deleting and rescanning an existing same-named file first keeps the gallery from
			// holding a stale entry.
			if (AppUtils.fileExists(saveDir + "/" + pictureName + ".jpg"))
			{
				AppUtils.deleteAndRescanFile(activity, saveDir + "/" + pictureName + ".jpg");
			}
			FileOutputStream fos = new FileOutputStream(pictureFile);
			// Quality 100 is the maximum JPEG quality; the stream is flushed and closed before the
			// scan broadcast is sent.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// 保存图片到相册
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(pictureFile);
			intent.setData(uri);

			activity.sendBroadcast(intent);//通知媒体库扫描该文件，使图片出现在相册中

			// Names starting with "clipping" save silently; every other name shows a short toast.
			if (!pictureName.startsWith("clipping"))
			{
				Toast.makeText(activity, "\u56fe\u7247\u4fdd\u5b58\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
			}
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Children are deleted before their directory because File.delete fails on a non-empty
	 * directory. A null or missing file is ignored, and failed deletes are not reported.
	 */
	public static void deleteRecursively(final File file)
	{
		if (file == null || !file.exists()) { return; }
		if (file.isFile())
		{
			file.delete();
			return;
		}
		if (file.isDirectory())
		{
			File[] files = file.listFiles();
			if (files != null && files.length != 0)
			{
				for (File child : files)
				{
					deleteRecursively(child);
				}
				file.delete();
			}
			else
			{
				file.delete();
			}
		}
	}

	/**
	 * 将文件流保存到指定的文件
	 * 
	 * @param is 文件流
	 * @param file 指定的文件。
	 * @throws IOException
	 */
	public static void copyToFile(InputStream is, File file) throws IOException { copyStream(is, file); }

	public static void copyStream(InputStream is, File file) throws IOException
	{
		BufferedInputStream bufferedInput = null;

		BufferedOutputStream bos = null;

		try
		{
			// 建立一个文件输入流，读取原始文件
			bufferedInput = new BufferedInputStream(is);
			// 建立一个文件输出流，写入目标文件
			bos = new BufferedOutputStream(new FileOutputStream(file));

			// Copies in 5 KB chunks until read returns -1. The finally block closes both streams
			// even on error, and closing the buffered input also closes the caller's stream.
			byte[] buffer = new byte[5 * 1024];
			while (true)
			{
				int len = bufferedInput.read(buffer);
				if (len == -1)
				{
					break;
				} else
				{
					bos.write(buffer, 0, len);
				}
			}
			bos.flush();
		} finally
		{
			if (bufferedInput != null)
			{
				bufferedInput.close();
			}
			if (bos != null)
			{
				bos.close();
			}
		}
	}

	/**
	 * 分离出后缀名 a.png
	 * 
	 * @param filePath
	 * @return 返回png
	 */
	public static String getFileExtension(String filePath)
	{
		String extension = "";
		if (!TextUtils.isEmpty(filePath))
		{
			// Splits at the last dot, so "archive.tar.gz" gives "gz"; no dot, a trailing dot or an
			// empty path gives "".
			int i = filePath.lastIndexOf('.');
			if (i >= 0)
			{
				extension = filePath.substring(i + 1);
			}
		}
		return extension;
	}
}
