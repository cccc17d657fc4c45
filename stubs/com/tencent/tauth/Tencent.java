// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth). Like the SDK, a share hands the request to the QQ app
// (package com.tencent.mobileqq) for a result, and fails when QQ is not installed; onActivityResultData turns QQ's
// result into onCancel / onError / onComplete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	public static final int REQUEST_QQ_SHARE = 10103;
	public static final int REQUEST_QZONE_SHARE = 10104;

	private final String appId;
	private final Context context;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, listener, "shareToQQ", REQUEST_QQ_SHARE);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, listener, "shareToQzone", REQUEST_QZONE_SHARE);
	}

	private void share(Activity activity, Bundle params, IUiListener listener, String action, int requestCode) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(-6, "没有安装手机QQ", null));
			return;
		}
		Intent intent = new Intent().setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
		intent.putExtra("key_action", action);
		intent.putExtra("appid", appId);
		intent.putExtra("key_params", params);
		activity.startActivityForResult(intent, requestCode);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE)
			return false;
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onCancel();
			return true;
		}
		int errorCode = data.getIntExtra("key_error_code", 0);
		if (errorCode != 0) {
			listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
			return true;
		}
		String response = data.getStringExtra("key_response");
		try {
			listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, "服务器返回数据格式有误!", response));
		}
		return true;
	}
}
