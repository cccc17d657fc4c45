// Stand-in for the Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk.api.share). Like the SDK, sendRequest hands the
// request to the Weibo app (package com.sina.weibo) by an intent, and fails when Weibo is not installed;
// handleWeiboResponse reads the answer Weibo sends back (the SDK's "_weibo_*" extras) and passes it to onResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboShareAPI(context, appKey);
	}

	static final class WeiboShareAPI implements IWeiboShareAPI {
		private final Context context;
		private final String appKey;

		WeiboShareAPI(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		public boolean registerApp() {
			return isWeiboAppInstalled();
		}

		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra("_weibo_resp_errcode"))
				return false;
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
			response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
			response.transaction = intent.getStringExtra("_weibo_transaction");
			handler.onResponse(response);
			return true;
		}

		public boolean sendRequest(Activity activity, BaseRequest request) {
			if (!isWeiboAppInstalled())
				return false;
			Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY").setPackage("com.sina.weibo");
			intent.putExtra("_weibo_appKey", appKey);
			intent.putExtra("_weibo_appPackage", activity.getPackageName());
			intent.putExtra("_weibo_transaction", request.transaction);
			if (request instanceof SendMessageToWeiboRequest
					&& ((SendMessageToWeiboRequest) request).message.mediaObject instanceof WebpageObject) {
				WebpageObject page = (WebpageObject) ((SendMessageToWeiboRequest) request).message.mediaObject;
				intent.putExtra("_weibo_message_webpage_title", page.title);
				intent.putExtra("_weibo_message_webpage_description", page.description);
				intent.putExtra("_weibo_message_webpage_actionUrl", page.actionUrl);
				intent.putExtra("_weibo_message_webpage_defaultText", page.defaultText);
			}
			activity.startActivity(intent);
			return true;
		}

		private boolean isWeiboAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	}
}
