/*
 * Sets up process-wide services in onCreate and exposes device and network facts through static
 * fields. onCreate first starts the SDK services. Then, inside one try block, it configures the
 * image loader, reads telephony, network and screen data, starts the IM libraries only in the
 * matching processes, loads udid and runs further initialisers. Any exception there is printed and
 * skips the rest of that block. The exit receiver and the first-start step come after the block
 * and run in every case.
 */
package com.jalralin.sharefriend;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.alrilia.sdk.CIAService;

import com.event.agent.core.EventTracker;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.stats.agent.Logger;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.im.ImConfigurer;
import com.jalralin.sharefriend.im.ImInitializer;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.InitThread;
import com.jalralin.sharefriend.util.SessionManager;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.emoji.EmojiParser;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

public class MyApplication extends Application {

	public static String actionExit = "ACTION_EXIT";
	public static String actionKick = "ACTION_KICK";
	public static String deviceId;
	/**
	 * Created when the class loads, before onCreate, and handed to the image loader as its disk
	 * cache.
	 */
	public static UnlimitedDiskCache discCache = new UnlimitedDiskCache(new File(StorageUtils.getCachePath()));
	/**
	 * Assigned inside onCreate's try block, so getInstance returns null until that point.
	 */
	private static MyApplication instance;
	public static String language;
	public static String networkType;
	public static String screenSize;
	public static String simOperator;
	public static String subscriberId;
	public static String udid;
	private HashMap dataMap;

	public MyApplication() {
		super();
		this.dataMap = new HashMap();
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Returns an id that stays the same across launches. A stored value wins; otherwise one is
	 * derived and saved with commit. The outer null check skips the lock once udid is set, and the
	 * inner check stops two threads from both deriving it.
	 */
	private String loadUdid() {
		if (udid == null) {
			String str1;
			synchronized (this) {
				if (udid == null) {
					SharedPreferences localSharedPreferences = getSharedPreferences("quit_share_udid.xml", Context.MODE_PRIVATE);
					str1 = localSharedPreferences.getString("quit_share_device_id", null);
					if (str1 != null) {
						udid = str1;
					} else {
						str1 = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
						try {
							// A null ANDROID_ID, or that fixed value, falls back to the telephony
							// device id. If that is null or denied, a random UUID is used, and it
							// stays stable only because it is stored below.
							if(str1 == null || "9774d56d682e549c".equals(str1)) {
								TelephonyManager localTelephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
								String str2 = null;
								try {
									str2 = localTelephonyManager.getDeviceId();
								} catch (SecurityException securityException) {
									securityException.printStackTrace();
								}
								if(str2 != null) {
									udid = UUID.nameUUIDFromBytes(str2.getBytes("utf8")).toString();
								} else {
									udid = UUID.randomUUID().toString();
								}
							} else {
								// nameUUIDFromBytes returns the same UUID for the same input, so
								// the same ANDROID_ID always maps to the same udid.
								udid = UUID.nameUUIDFromBytes(str1.getBytes("utf8")).toString();
							}
						} catch(UnsupportedEncodingException exception) {
							throw new RuntimeException(exception);
						}
						localSharedPreferences.edit().putString("quit_share_device_id", udid).commit();
					 }
				}
			}
			
		}
		return udid;
	}

	public final HashMap getDataMap() {
		return this.dataMap;
	}

	public void onCreate() {
		super.onCreate();
		CIAService.init(this, "YOUR_CIA_APP_KEY", "YOUR_CIA_APP_SECRET");
		Logger.setDebugMode(false);
		EventTracker.getInstance().init(this, false);
		try {
			instance = this;
			Context localContext = getApplicationContext();
			// Disk cache file names are MD5 hashes of the image key, the memory cache holds weak
			// references, and queued tasks run newest first. 1073741824 bytes is 1 GiB.
			ImageLoaderConfiguration.Builder localBuilder = new ImageLoaderConfiguration.Builder(localContext).threadPriority(3).denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new WeakMemoryCache()).diskCacheSize(1073741824)
					.tasksProcessingOrder(QueueProcessingType.LIFO);
			localBuilder.diskCache(discCache);
			ImageLoader.getInstance().init(localBuilder.build());

			TelephonyManager localTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			language = getResources().getConfiguration().locale.getLanguage();
			// A separate try, so a failing read leaves that field and the ones after it null while
			// setup continues.
			try {
				deviceId = localTelephonyManager.getDeviceId();
				subscriberId = localTelephonyManager.getSubscriberId();
				simOperator = localTelephonyManager.getSimOperatorName();
			} catch (Exception telephonyException) {
				telephonyException.printStackTrace();
			}
			NetworkInfo localNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			String str;
			if (localNetworkInfo != null) {
				int k = localNetworkInfo.getType();
				System.out.println("networkInfo.getExtraInfo() is " + localNetworkInfo.getExtraInfo());
				// ConnectivityManager type 1 is Wi-Fi and 0 is mobile. On mobile, an extra info of
				// cmnet gives CMNET and anything else, null included, gives CMWAP. No active
				// network gives unknown.
				if (k != 0)
					if (k == 1)
						str = "WIFI";
					else
						str = "unknown";
				else if ("cmnet".equalsIgnoreCase(localNetworkInfo.getExtraInfo()))
					str = "CMNET";
				else
					str = "CMWAP";
			} else {
				str = "unknown";
			}
			networkType = str;
			DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
			int i = localDisplayMetrics.widthPixels;
			int j = localDisplayMetrics.heightPixels;
			// Width comes first, then height, so 1080 by 1920 pixels gives 1080*1920.
			screenSize = new StringBuilder(String.valueOf(i)).append("*").append(j).toString();

			String str2 = AppUtils.getCurrentProcessName(this);
			// RongIM starts in both the main process and its push process, while ImInitializer and
			// ImConfigurer run only in the main process.
			if (("com.jalralin.wzh".equals(str2)) || ("io.rong.push".equals(str2))) {
				RongIM.init(this);
			}

			if ("com.jalralin.wzh".equals(str2)) {
				ImInitializer.init(this);
				ImConfigurer.init(this);
			}
			loadUdid();
			EmojiParser.init();
			SessionManager.getInstance().init(getApplicationContext());
			new InitThread().start();
		} catch (Exception exception2) {
			exception2.printStackTrace();
		}
		// It sits outside the try block, so the exit broadcast is handled even when setup threw.
		registerReceiver(new LogoutReceiver(this), new IntentFilter(actionExit));
		SharedPreferences localSharedPreferences = getSharedPreferences("weixinShare", Context.MODE_PRIVATE);
		boolean is_first_start = localSharedPreferences.getBoolean("first_start", true);
		// The flag defaults to true and is cleared with commit before the write, so this runs only
		// on the first launch after the preferences are created.
		if(is_first_start) {
			localSharedPreferences.edit().putBoolean("first_start", false).commit();
			UserManager.getInstance().writeFile("user_info", "");
		}
	}
}
