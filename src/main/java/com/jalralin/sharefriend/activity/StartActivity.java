/*
 * Splash screen that starts a cache-cleaning thread, then either shows a cached launch image or
 * moves straight on, depending on the init preferences and whether the image file still exists.
 */
package com.jalralin.sharefriend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalralin.wzh.R;

import java.io.File;

/**
 * 启动页：有未过期且已下载的启动图（prefs "init"，由UserManager.saveFlashConfig写入）时显示3秒，点击打开链接；否则直接进入首页
 */
public class StartActivity extends Activity {

	ImageView adView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		adView = (ImageView) findViewById(R.id.adView);
		new StartCacheCleanThread(this).start();
		SharedPreferences sp = getSharedPreferences("init", Context.MODE_PRIVATE);
		String localPath = sp.getString("localPath", "");
		// time is stored in seconds but compared with milliseconds, so it is multiplied by 1000. A
		// missing value gives 0, which is always in the past, so the image is skipped.
		long expired = sp.getLong("time", 0L) * 1000L;
		if (!TextUtils.isEmpty(localPath) && new File(localPath).exists() && expired > System.currentTimeMillis()) {
			// runOnUiThread is called on the main thread from onCreate, so it runs the runnable at
			// once instead of queuing it.
			runOnUiThread(new StartAdRunnable(this, new File(localPath), sp.getString("clickUrl", "")));
		} else {
			runOnUiThread(new StartMainRunnable(this));
		}
	}
}
