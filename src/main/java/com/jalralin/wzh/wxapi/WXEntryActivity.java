/*
 * Presents a share dialog that sends a link, title and description to WeChat chats or Moments,
 * Weibo, QQ or Qzone, or copies them to the clipboard. onCreate reads the share data and the call
 * flag from the launching intent, stores the bonusId and type extras in the static
 * AppUtils.currentToken and currentUserId, registers the three SDK clients and wires each option
 * layout to onClick. Each share option first checks that the matching app package is installed,
 * then builds that SDK's request. Results return through onResp for WeChat, onResponse for Weibo
 * and the ShareListener for QQ. On success, the WeChat and Weibo paths call UserManager.fetchBonus
 * with currentToken and open HomeShareSuccActivity with currentUserId.
 */
package com.jalralin.wzh.wxapi;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.jalralin.sharefriend.BasesActivity;
import com.jalralin.sharefriend.activity.HomeShareSuccActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.BitmapCompressUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

public class WXEntryActivity extends BasesActivity implements View.OnClickListener,
		IWeiboHandler.Response, IWXAPIEventHandler {

	private IWeiboShareAPI weiboApi;
	private Tencent tencentApi;
	private IWXAPI wxApi;
	private String shareUrl;
	private String shareTitle;
	private String shareDesc;
	/**
	 * Overwritten from the "call" extra; when true, closing the dialog by back or by tapping the
	 * outer layout still calls fetchBonus.
	 */
	private boolean callFlag = true;
	private LinearLayout wechatFriendsLayout;
	private LinearLayout wechatCircleLayout;
	private LinearLayout microBlogLayout;
	private LinearLayout qqFriendsLayout;
	private LinearLayout qqZoneLayout;
	private LinearLayout copyLinkLayout;

	/**
	 * Receives QQ and Qzone share results once onActivityResult forwards them.
	 */
	IUiListener listener = new ShareListener(this);

	@Override
	public final void dispatchMessage(Message message) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ share results come back as activity results and must be handed to the SDK for it to
		// call listener.
		if (tencentApi != null) {
			Tencent.onActivityResultData(requestCode, resultCode,
					data, listener);
		}
	}

	@Override
	public void onBackPressed() {
		// When callFlag is set, leaving without sharing still requests the bonus for the stored
		// token before closing.
		if (callFlag) {
			UserManager.getInstance().fetchBonus(handler,
					AppUtils.currentToken);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		getPackageManager().getInstalledPackages(0);
		// Each share option checks that the target package is installed, and shows a toast instead
		// of calling the SDK when it is not.
		switch (v.getId()) {
		case R.id.ll_wechat_friends:
			if (isAppInstalled(this, "com.tencent.mm")) {
				shareToWeChat(shareUrl, shareTitle, shareDesc, false);
			} else {
				showToast("尚未安装微信，请安装后再进行操作！");
			}
			break;
		case R.id.ll_wechat_circle:
			if (isAppInstalled(this, "com.tencent.mm")) {
				shareToWeChat(shareUrl, shareTitle, shareDesc, true);
			} else {
				showToast("尚未安装微信，请安装后再进行操作！");
			}
			break;
		case R.id.ll_micro_blog:
			if (isAppInstalled(this, "com.sina.weibo")) {
				shareToWeibo(shareUrl, shareTitle, shareDesc);
			} else {
				showToast("尚未安装微博，请安装后再进行操作！");
			}
			break;
		case R.id.ll_qq_friends:
			if (isAppInstalled(this, "com.tencent.mobileqq")) {
				shareToQQ(shareUrl, shareTitle, shareDesc);
			} else {
				showToast("尚未安装QQ，请安装后再进行操作！");
			}
			break;
		case R.id.ll_qq_zone:
			// Qzone sharing is attempted when either QQ or the standalone Qzone app is present,
			// and both routes make the same call.
			if (isAppInstalled(this, "com.tencent.mobileqq")) {
				shareToQzone(shareUrl, shareTitle, shareDesc);
			} else if (isAppInstalled(this, "com.qzone")) {
				shareToQzone(shareUrl, shareTitle, shareDesc);
			} else {
				showToast("尚未安装QQ空间，请安装后再进行操作！");
			}
			break;
		case R.id.ll_copy_link:
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The clipboard text is the title, description and URL on separate lines.
			cmb.setText(shareTitle + "\n" + shareDesc + "\n" + shareUrl);
			Toast.makeText(getApplicationContext(), "分享链接已复制！",
					Toast.LENGTH_SHORT).show();
			break;
		// Tapping the dialog's outer layout behaves like the back button.
		case R.id.dialog_layout:
			if (callFlag) {
				UserManager.getInstance().fetchBonus(handler,
						AppUtils.currentToken);
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);

		// The launching intent must carry extras, because getExtras() is dereferenced directly for
		// every key.
		shareUrl = getIntent().getExtras().getString("url");
		shareTitle = getIntent().getExtras().getString("title");
		shareDesc = getIntent().getExtras().getString("desc");
		// getBoolean yields false when "call" is absent, replacing the field's default of true.
		callFlag = getIntent().getExtras().getBoolean("call");

		// The type extra gates the session. When present, it and bonusId become the static
		// currentUserId and currentToken read by the result callbacks. When absent, finish() is
		// requested, but the rest of onCreate still runs.
		if (getIntent().getExtras().getString("type") != null) {
			AppUtils.currentToken = getIntent().getExtras().getString(
					"bonusId");
			AppUtils.currentUserId = getIntent().getExtras().getString("type");
		} else {
			finish();
		}

		weiboApi = WeiboShareSDK
				.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();
		// The launching intent is checked for a Weibo response only on recreation; later responses
		// arrive through onNewIntent.
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// The WeChat SDK reports results by starting this activity, so the launching intent goes
		// to handleIntent, which calls onReq or onResp.
		wxApi.handleIntent(getIntent(), this);
		tencentApi = Tencent
				.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		wechatFriendsLayout = (LinearLayout) findViewById(R.id.ll_wechat_friends);
		wechatCircleLayout = (LinearLayout) findViewById(R.id.ll_wechat_circle);
		microBlogLayout = (LinearLayout) findViewById(R.id.ll_micro_blog);
		qqFriendsLayout = (LinearLayout) findViewById(R.id.ll_qq_friends);
		qqZoneLayout = (LinearLayout) findViewById(R.id.ll_qq_zone);
		copyLinkLayout = (LinearLayout) findViewById(R.id.ll_copy_link);
		// 隐藏复制链接
		copyLinkLayout.setVisibility(View.INVISIBLE);
		findView(R.id.dialog_layout).setVisibility(View.VISIBLE);
		wechatFriendsLayout.setOnClickListener(this);
		wechatCircleLayout.setOnClickListener(this);
		microBlogLayout.setOnClickListener(this);
		qqFriendsLayout.setOnClickListener(this);
		qqZoneLayout.setOnClickListener(this);
		copyLinkLayout.setOnClickListener(this);
		findView(R.id.dialog_layout).setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later Weibo and WeChat results reach this instance as new intents; setIntent keeps
		// getIntent returning the latest one.
		weiboApi.handleWeiboResponse(intent, this);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any WeChat result closes the dialog, but only ERR_OK also fetches the bonus and opens
		// the success screen.
		finish();
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// currentUserId is cleared after use, so a repeated success callback neither fetches
			// the bonus again nor reopens the success screen.
			if (AppUtils.currentUserId != null) {
				UserManager.getInstance().fetchBonus(handler,
						AppUtils.currentToken);
				Intent intent = new Intent(this, HomeShareSuccActivity.class);
				intent.putExtra("type", AppUtils.currentUserId);
				startActivity(intent);
				AppUtils.currentUserId = null;
			}
			finish();
			break;
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		if (baseResp != null) {
			switch (baseResp.errCode) {
			// Weibo success runs whenever errCode is ERR_OK, passing currentUserId as it stands,
			// then shows the shared URL as a toast.
			case WBConstants.ErrorCode.ERR_OK:
				UserManager.getInstance().fetchBonus(handler,
						AppUtils.currentToken);
				Intent intent = new Intent(this, HomeShareSuccActivity.class);
				intent.putExtra("type", AppUtils.currentUserId);
				startActivity(intent);
				AppUtils.currentUserId = null;
				showToast(shareUrl);
				finish();
				break;
			}
		}
	}

	/**
	 * 分享到QQ空间
	 */
	private void shareToQzone(String shareUrl, String shareTitle,
			String shareDesc) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		params.putString("summary", shareDesc);
		params.putString("targetUrl", shareUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add("http://api.demo-shop.example/static/m/images/push.jpg");
		// Qzone takes imageUrl as a list, which here holds one fixed image.
		params.putStringArrayList("imageUrl", imageUrls);
		tencentApi.shareToQzone(this, params, listener);
	}

	/**
	 * 分享到微信
	 */
	private void shareToWeChat(String shareUrl, String shareTitle,
			String shareDesc, boolean isCircle) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// WeChat titles are cut to 60 characters, so a 75-character title sends characters 0 to
		// 59, while a 40-character title goes through unchanged.
		if (shareTitle.length() > 60) {
			msg.title = shareTitle.substring(0, 60);
		} else {
			msg.title = shareTitle;
		}
		msg.description = shareDesc;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.pushs);
		// The bundled pushs drawable is decoded and converted into the thumbnail bytes.
		byte[] thumbData = BitmapCompressUtils.toByteArray(bmp, true);
		msg.thumbData = thumbData;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is "webpage" followed by the current time in milliseconds.
		req.transaction = ("webpage" == null) ? String.valueOf(System
				.currentTimeMillis())
				: ("webpage" + String.valueOf(System.currentTimeMillis()));
		req.message = msg;
		// isCircle selects the Moments timeline; otherwise the link goes to a chat session.
		req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
		// The dialog closes right after the request is handed to WeChat, and the outcome arrives
		// later through onResp.
		finish();
	}

	/**
	 * 分享到微博
	 */
	private void shareToWeibo(String shareUrl, String shareTitle,
			String shareDesc) {
		WeiboMessage weiboMessage = new WeiboMessage();
		WebpageObject objIn = new WebpageObject();
		// Each shared web page object gets a fresh GUID, and its defaultText repeats the title.
		objIn.identify = Utility.generateGUID();
		objIn.actionUrl = shareUrl;
		objIn.title = shareTitle;
		objIn.description = shareDesc;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.pushs);
		objIn.setThumbImage(bmp);
		objIn.defaultText = shareTitle;
		weiboMessage.mediaObject = objIn;
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		// The Weibo SDK returns its result as a new intent, which onNewIntent passes to
		// onResponse.
		weiboApi.sendRequest(this, request);
	}

	/**
	 * 分享到QQ好友
	 */
	private void shareToQQ(String shareUrl, String shareTitle, String shareDesc) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		params.putString("summary", shareDesc);
		params.putString("targetUrl", shareUrl);
		// QQ takes a single image URL string, unlike Qzone's list, and also receives an app name.
		params.putString("imageUrl",
				"http://api.demo-shop.example/static/m/images/push.jpg");
		params.putString("appName", "乐分享");
		tencentApi.shareToQQ(this, params, listener);
	}

	/**
	 * Collects every installed package name and checks for an exact match with atp; a null package
	 * list yields false.
	 */
	private static boolean isAppInstalled(Context context, String atp) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				pName.add(pinfo.get(i).packageName);
			}
		}
		return pName.contains(atp);
	}
}
