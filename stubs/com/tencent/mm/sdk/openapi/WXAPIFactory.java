// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). Like the SDK, sendReq hands the request to
// the WeChat app (package com.tencent.mm) by an intent, and fails when WeChat is not installed; handleIntent reads the
// answer WeChat sends back to the app's .wxapi activities (the SDK's "_wxapi_*" extras) and passes it to onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context, appId);
	}

	static final class WXApi implements IWXAPI {
		private final Context context;
		private String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			this.appId = appId;
			return isWXAppInstalled();
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("_wxapi_command_type"))
				return false;
			final int type = intent.getIntExtra("_wxapi_command_type", 0);
			BaseResp resp = new BaseResp() {
				public int getType() {
					return type;
				}
			};
			resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
			resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
			resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
			handler.onResp(resp);
			return true;
		}

		/**
		 * Unlike the WeChat SDK, this stub does not check the request's arguments: the SDK's
		 * sendReq refuses a request whose checkArgs fails.
		 */
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled())
				return false;
			Intent intent = new Intent().setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
			intent.putExtra("_wxapi_command_type", req.getType());
			intent.putExtra("_wxapi_basereq_transaction", req.transaction);
			intent.putExtra("_mmessage_appPackage", context.getPackageName());
			intent.putExtra("_mmessage_appId", appId);
			if (req instanceof SendMessageToWX.Req) {
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				intent.putExtra("_wxapi_sendmessagetowx_req_scene", send.scene);
				intent.putExtra("_wxobject_title", send.message.title);
				intent.putExtra("_wxobject_description", send.message.description);
				intent.putExtra("_wxobject_thumbdata", send.message.thumbData);
				if (send.message.mediaObject instanceof WXWebpageObject)
					intent.putExtra("_wxwebpageobject_webpageUrl", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
			}
			if (!(context instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}

		private boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	}
}
