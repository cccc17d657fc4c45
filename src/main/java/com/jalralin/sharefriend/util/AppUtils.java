/*
 * Static helpers used across the app, plus public static fields that screens use as shared state.
 * The helpers cover unit conversion, lenient parsing, request parameters, main-thread toasts,
 * media-store rescans after writes or deletes, QR export, package and network checks, and app
 * exit. Many methods are thin aliases of one implementation, so a change to the implementation
 * reaches every alias. Toasts and the process kill are posted to the main looper through
 * ToastRunnable and ExitRunnable, so callers may use them from any thread.
 */
package com.jalralin.sharefriend.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalralin.sharefriend.ActivityStack;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.model.ItemHolder;
import com.jalralin.sharefriend.network.RequestParams;

import io.rong.imkit.RongIM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * 
 * 类描述：一些通用的方法
 * 
 */
public final class AppUtils
{
	/**
	 * Public mutable state shared between screens; no method in this class reads or writes these
	 * fields, so their values depend entirely on callers and persist until the process ends.
	 */
	public static String currentUserId;
	public static String currentToken;
	public static String lastError = "";
	public static ArrayList pendingShareList = new ArrayList();
	public static ArrayList recentShareList = new ArrayList();
	public static ArrayList favoriteList = new ArrayList();
	public static ArrayList historyList = new ArrayList();
	public static ArrayList selectedList = new ArrayList();
	public static ArrayList imageList = new ArrayList();
	public static ItemHolder shareConfig = new ItemHolder();
	public static String appKey = "";
	public static String defaultShareText = "";
	public static String qqAppId = "";
	public static String wxAppId = "";
	public static String sinaAppId = "";
	public static String tencentAppId = "";
	public static int keyWordIndex = 0;
	public static int keyWordCount = 0;
	// 页面之间传递的选中状态
	public static String goodsId = "";
	public static String modelName = "";
	public static String stockCount = "";
	public static String modelCount = "0";
	public static int deletedStock;
	public static int remainingCount;
	public static ArrayList models = new ArrayList();
	public static ArrayList photoList = new ArrayList();
	public static ArrayList goodsList = new ArrayList();
	public static ArrayList shareRecords = new ArrayList();
	public static ItemHolder selectedAlbum;
	public static String pendingAction = "";

	/**
	 * 转化dp到px
	 */
	public static int dpToPx(float dp)
	{
		float density = MyApplication.getInstance().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: at density
		// 2.0, 1.5 dp gives 3.0 + 0.5 = 3.5, which becomes 3, and 1.75 dp gives 4.0, which becomes
		// 4.
		return (int) (density * dp + 0.5f);
	}

	public static int dip2px(float dp) { return dpToPx(dp); }

	public static int parseIntSafe(String s)
	{
		// Any failure (null, "12a", or a value beyond int range) leaves the default 0, so callers
		// cannot tell a real 0 from invalid input.
		int r = 0;
		try
		{
			r = Integer.parseInt(s);
		} catch (Exception e)
		{
		}
		return r;
	}

	public static int toInt(String s) { return parseIntSafe(s); }

	public static RequestParams createParams() { return buildStatParams(); }
	public static RequestParams commonParams() { return buildStatParams(); }
	public static RequestParams newParams() { return buildStatParams(); }
	public static RequestParams newRequestParams() { return buildStatParams(); }

	/**
	 * Each call builds a fresh set of device and app fields. It reads the current MyApplication
	 * static values, Build constants, the package version name and code, and the current
	 * milliseconds as ts, so two calls differ at least in ts.
	 */
	public static RequestParams buildStatParams()
	{
		RequestParams params = new RequestParams();
		params.addParam("openuuid", MyApplication.udid);
		params.addParam("os", "android");
		params.addParam("os_ver", android.os.Build.VERSION.RELEASE);
		params.addParam("imei", MyApplication.deviceId);
		params.addParam("imsi", MyApplication.subscriberId);
		params.addParam("term", android.os.Build.MODEL);
		params.addParam("scwh", MyApplication.screenSize);
		params.addParam("lang", MyApplication.language);
		params.addParam("carrier", MyApplication.simOperator);
		params.addParam("net", MyApplication.networkType);
		params.addParam("version",
				getVersionName(MyApplication.getInstance()));
		params.addParam("versionCode",
				"" + getVersionCode(MyApplication.getInstance()));
		params.addParam("lbs=", "");
		params.addParam("ts", "" + System.currentTimeMillis());
		return params;
	}

	/** Gets the version name from the specified context's package name. */
	public static String getVersionName(Context context)
	{
		// Returns "" rather than null when the lookup fails or the version name is empty.
		String versionName = "";
		try
		{
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;

			if (TextUtils.isEmpty(versionName))
				versionName = "";
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Toast消息
	 *
	 * @param context
	 * @param message
	 */
	public static void showMessageOnMain(Context context, String message)
	{
		// The context argument is not used; ToastRunnable shows the message through the
		// application context on the main looper.
		Handler handler = new Handler(Looper.getMainLooper());
		ToastRunnable r = new ToastRunnable(message);
		handler.post(r);
	}

	public static void limitDecimalInput(EditText cash, CharSequence s) {

		if (s.toString().contains(".")) {
			// Digits after the dot = length - 1 - index of the dot. For "12.345" that is 6 - 1 - 2
			// = 3 > 2, so the text is cut to "12.34" and the cursor moved to the end.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
				cash.setText(s);
				cash.setSelection(s.length());
			}
		}

		// A lone "." becomes "0." with the cursor placed after the dot, at position 2.
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			cash.setText(s);
			cash.setSelection(2);
		}

		// Text that starts with 0 and is longer than one character must have "." second;
		// otherwise, as with "05", it is cut back to "0" and the method returns.
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				cash.setText(s.subSequence(0, 1));
				cash.setSelection(1);
				return;
			}
		}

	}

	/**
	 * Encodes url as an 800×800 UTF-8 QR code and turns the bit matrix into ARGB pixels, black for
	 * set modules and white otherwise. It then saves the image to the gallery through FileUtils
	 * under a name that ends in the current milliseconds. A null or empty url returns at once, and
	 * any exception is swallowed, so the caller gets no signal of failure.
	 */
	public static void saveQrCode(String url, Activity context) {

		try {
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, 800, 800, hst);
			int width = 800;
			int height = 800;
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y))
						pixels[y * width + x] = 0xff000000;

					else
						pixels[y * width + x] = 0xffffffff;
				}
			}
			Bitmap	bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			FileUtils.saveBitmapToGallery(bitmap, "mmh" + System.currentTimeMillis(), context);
		} catch (Exception e) {
		}


	}

	/**
	 * 删除文件并通知媒体库重新扫描
	 */
	public static boolean deleteAndRescanFile(Activity activity, String path)
	{
		// After deleting, a media-scanner broadcast for the path makes gallery apps drop the
		// entry. The method returns true whenever it completes, whatever delete returned.
		File file = new File(path);
		file.delete();
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		activity.sendBroadcast(intent);
		return true;
	}

	public static boolean deleteFile(Activity activity, String path) { return deleteAndRescanFile(activity, path); }
	public static boolean deleteImage(Activity activity, String path) { return deleteAndRescanFile(activity, path); }

	/**
	 * 通知媒体库扫描新文件
	 */
	public static void scanFile(Context context, String path)
	{
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	/**
	 * 用浏览器打开链接
	 */
	public static void openLink(String url, Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Gets the version code from the specified context's package name. */
	public static int getVersionCode(Context context)
	{
		int versionCode = 0;
		try
		{
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 关闭所有界面，在主进程中断开融云连接并强行杀掉进程
	 */
	public static void exitApp()
	{
		// Every process finishes the activities in ActivityStack. Only the process named exactly
		// com.jalralin.wzh also disconnects RongIM and then posts ExitRunnable to the main looper,
		// so the kill runs after the current message finishes.
		String processName = getCurrentProcessName(MyApplication.getInstance());
		ActivityStack.getInstance().finishAll();
		if (processName != null && processName.equals("com.jalralin.wzh"))
		{
			RongIM rongIM = RongIM.getInstance();
			if (rongIM != null) rongIM.disconnect();
			new Handler(Looper.getMainLooper()).post(new ExitRunnable());
		}
	}

	/**
	 * Toast消息
	 *
	 * @param msg
	 */
	public static void showToastMessage(String msg)
	{
		Handler handler = new Handler(Looper.getMainLooper());
		ToastRunnable r = new ToastRunnable(msg);
		handler.post(r);
	}

	public static void showMessage(String msg) { showToastMessage(msg); }
	public static void showToast(String msg) { showToastMessage(msg); }

	/**
	 * 判断应用程序是否已安装
	 *
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String pkgName)
	{
		// Null or empty names return false without a lookup. An unknown package makes
		// getApplicationInfo throw, which maps to false.
		if (pkgName == null || "".equals(pkgName))
			return false;
		try
		{
			context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * 获得当前进程的名字
	 *
	 * @param context 上下文
	 * @return
	 */
	public static String getCurrentProcessName(Context context)
	{
		// Matches this process's pid against the running process list and returns null when no
		// entry matches.
		int pid = android.os.Process.myPid();

		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses())
		{
			if (appProcess.pid == pid)
			{
				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * 判断是否已经安装过App
	 */
	public static boolean containsInstalledPackage(Context context, String pkgName)
	{
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// Collects every installed package name before testing membership, so the cost grows with
		// the number of installed apps; a null package list gives false.
		List<String> pName = new ArrayList<String>();
		if (packageInfos != null)
		{
			for (int i = 0; i < packageInfos.size(); i++)
			{
				pName.add(packageInfos.get(i).packageName);
			}
		}
		return pName.contains(pkgName);
	}

	/**
	 * 判断字符串是否是合法的手机号
	 *
	 * @param mobiles 需要判断的手机号
	 * @return true - 是手机号 false - 不是手机号
	 */
	public static boolean isMobileNumber(String mobiles)
	{
		if (TextUtils.isEmpty(mobiles))
			return false;
		// matches() must cover the whole string: exactly 11 digits, the first 1 and the second one
		// of 3, 4, 5, 7 or 8. So "13800000000" passes, while "16800000000" and the 10-digit
		// "1380000000" fail.
		return mobiles.matches("[1][34578]\\d{9}");
	}

	public static String formatTimestamp(String timestamp)
	{
		// The input is seconds since the epoch, scaled to milliseconds and formatted in the device
		// time zone; "60", for example, is one minute past the epoch. Null or non-numeric input
		// throws NumberFormatException.
		Long l = Long.parseLong(timestamp) * 1000L;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date newDate = new Date(l);
		return formatter.format(newDate);
	}

	/**
	 * 检查网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context)
	{
		try
		{
			// True only when an active network exists, reports connected and is in the CONNECTED
			// state; no service, no active network or any exception gives false.
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivity != null)
			{
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected())
				{
					if (info.getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		} catch (Exception e)
		{
		}
		return false;
	}

	public static boolean isNetworkAvailable(Context context) { return isNetworkConnected(context); }

	/**
	 * 文件是否存在
	 *
	 * @param path
	 * @return
	 */
	public static boolean fileExists(String path)
	{
		boolean flag = false;
		try
		{
			// A null path makes the File constructor throw, and the catch turns that into false.
			File f = new File(path);
			if (f.exists())
			{
				flag = true;
			}
		} catch (Exception e)
		{
		}

		return flag;
	}

	public static boolean isFileExists(String path) { return fileExists(path); }

	/**
	 * 获取不带扩展名的文件名
	 * <p>
	 * <pre>
	 * /mnt/sdcard/demo/t1.txt --> t1
	 * 路径中没有"/"或"."时返回null
	 * </pre>
	 *
	 * @param path 文件名
	 * @return 不带扩展名的文件名
	 */
	public static String getFileNameWithoutExtension(String path)
	{
		// Takes the text after the last "/" up to the last "." when that dot follows the slash,
		// otherwise up to the end. So "/a.b/file" gives "file". "t1.txt", which has no slash,
		// gives null, and a null path throws.
		int idxSlash = path.lastIndexOf("/");
		int idxDot = path.lastIndexOf(".");
		String retVal;

		if ((idxSlash != -1) && (idxDot != -1))
		{
			retVal = path.substring(idxSlash + 1, idxDot > idxSlash ? idxDot : path.length());
		} else
		{
			retVal = null;
		}

		return retVal;
	} //getFileNameWithoutExtension

}
