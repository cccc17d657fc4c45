/*
 * Settings screen that opens the do-not-disturb and about screens and checks for an app update.
 * The update tap calls UserManager.fetchNotices with the handler and 1. handlerMessage compares
 * the returned ver_code with the installed version code. When the server is newer, it hands
 * AppUpdater the update URL and a target APK path, marked forced when "upgrade" is "true". A
 * swipe-back touch listener is attached to two containers.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api2.AppUpdater;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.im.activity.DisturbActivity;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.util.SwipeBackHelper;
import com.jalralin.wzh.R;

import java.io.File;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		findViewById(R.id.layout_xiaoxi).setOnClickListener(this);
		findViewById(R.id.layout_update).setOnClickListener(this);
		findViewById(R.id.layout_guanyu).setOnClickListener(this);
		findViewById(R.id.text_back).setOnClickListener(this);
		
		SwipeBackHelper swipeBackHelper = new SwipeBackHelper(this);
		// Both containers share the same helper's touch listener.
		findViewById(R.id.ll_second).setOnTouchListener(swipeBackHelper.touchListener);
		findViewById(R.id.ll_seconds).setOnTouchListener(swipeBackHelper.touchListener);
	}

	@Override
	public void handlerMessage(Message msg) {
		dimissDialog();
		if (msg.what == MessageCodes.CHECK_UPDATE_SUCCESS) {
			JSONObject json = (JSONObject) msg.obj;
			String ver = json.optString("ver");// 版本名称
			int versioncode = json.optInt("ver_code");// 版本号
			String note = json.optString("release_note");
			String url = json.optString("update_url");
			// Only the exact string "true" forces the update; anything else, including a missing
			// key, does not.
			String status = json.optString("upgrade");// true 为强制更新

			// Example: installed 12 and server 13 shows the prompt. Server 12, or a missing
			// ver_code read as 0, does not.
			if (versioncode > AppUtils.getVersionCode(MyApplication.getInstance())) {
				// The APK is named after the version name in the download directory: ver "2.1"
				// gives "2.1.apk".
				String apkPath = new File(StorageUtils.getDownloadDir(),
						String.valueOf(ver) + ".apk").getAbsolutePath();
				AppUpdater updater = new AppUpdater(this, url, apkPath);
				if ("true".equals(status)) {
					updater.setForced(true);
				} else {
					updater.setForced(false);
				}
				updater.showMessage(note);
			} else {
				// With arg1 equal to 1 the user is told nothing newer exists; any other value
				// stays silent.
				if (msg.arg1 == 1) {
					toast("没有发现新版本！");
				}
			}
		} else if (msg.what == MessageCodes.CHECK_UPDATE_FAIL) {
			// A failed check always shows the same toast.
			toast("没有发现新版本！");
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	@Override
	public void onClick(View v) {
		// This is a separate if rather than part of the chain below, so text_back also runs
		// through that chain and matches nothing there.
		if (v.getId() == R.id.text_back) {
			finish();
			SettingActivity.this.overridePendingTransition(
					R.anim.in_from_left, R.anim.out_to_right);
		}

		if (v.getId() == R.id.layout_xiaoxi) {// 消息免打扰
			startActivity(new Intent(this, DisturbActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if (v.getId() == R.id.layout_update) {
			// Passes 1 along with the handler; the result comes back to handlerMessage.
			UserManager.getInstance().fetchNotices(handler, 1);
		} else if (v.getId() == R.id.layout_guanyu) {
			startActivity(new Intent(this, AboutActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
}
