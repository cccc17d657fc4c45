/*
 * In-app browser that loads the url extra into a WebView with JavaScript on and exposes this
 * activity to page scripts under the name client. Page calls to action and shareMenu arrive off
 * the main thread and are posted to it. shareMenu opens a sheet whose rows call the WeChat, Weibo,
 * QQ and Qzone share helpers here. API replies arrive in handlerMessage: a prepay reply becomes a
 * WeChat payment request, a user info reply supplies the chat partner's nickname, and a brand
 * reply opens HistoryActivity. onCreate must run before any share or pay path, since it creates
 * wxApi, weiboShareApi and tencent.
 */
package com.jalralin.sharefriend.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.model.ItemMeta;
import com.jalralin.sharefriend.model.LinkInfo;
import com.jalralin.sharefriend.util.BitmapCompressUtils;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 内置浏览器（标题栏、前进后退刷新、JS交互、分享）
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used both to create the WeChat API client and to register the app with it in onCreate.
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	WebView webView;
	ProgressBar progressButton;
	TextView titleView;
	AlertDialog alertDialog;
	View chatButton;
	String chatsUrl;
	String chatUserId;
	String errorPageUrl = "";
	/**
	 * Holds the same Handler object as the inherited handler, captured when the activity is
	 * constructed; the referred-user request in onCreate replies through it.
	 */
	Handler resultHandler = handler;
	LoginDao accountHelper;
	IWeiboShareAPI weiboShareApi;
	/**
	 * Pending callback for a page's file input; onActivityResult answers it once and then clears
	 * it.
	 */
	ValueCallback<Uri[]> uploadMessage;
	private IWXAPI wxApi;
	private Tencent tencent;
	private String chatUserName;
	private String imageUrl;

	/**
	 * Builds the full list of installed package names and checks whether pkg is among them; if the
	 * package manager returns null, the result is false.
	 */
	public static boolean isAppInstalled(Context context, Activity activity, String pkg) {
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				pName.add(pinfo.get(i).packageName);
			}
		}
		return pName.contains(pkg);
	}

	/**
	 * 分享到QQ空间
	 */
	public static void shareToQzone(WebViewActivity activity, String title, String desc, String url, String imageUrl) {
		// Qzone takes its images as a list, so the single imageUrl is wrapped in a one-element
		// list. This reads activity.tencent, which onCreate creates.
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", desc);
		params.putString("targetUrl", url);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		activity.tencent.shareToQzone(activity, params, new QqEmptyAuthListener(activity));
	}

	public static void clearCookies(Context context, Activity activity) {
		// A null callback means no completion notice is wanted; flush then writes the emptied
		// cookie store to storage.
		CookieManager.getInstance().removeAllCookies(null);
		CookieManager.getInstance().flush();
	}

	public static Intent buildPickImageIntent(WebViewActivity activity) {
		// Asks for any content picker that can return an image; onActivityResult hands back only
		// results whose request code is 1.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * 把登录用户写进网页的cookie
	 */
	public final void synCookies(Context context, String url) {
		// Enables cookies, sets user_id for the given url and flushes so the page sends it on
		// later requests. The value is the current user's getUrl(), so a current user must exist.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "user_id=" + UserManager.getInstance().getCurrentUser().getUrl());
		cookieManager.flush();
	}

	/**
	 * 分享到微信（friend：好友，否则朋友圈）
	 */
	public final void share(String title, String desc, String url, String img, boolean friend) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Titles longer than 60 characters are cut to their first 60, so a 75-character title
		// loses its last 15. The thumbnail always comes from the bundled pushs drawable.
		msg.title = title.length() > 60 ? title.substring(0, 60) : title;
		msg.description = desc;
		msg.thumbData = BitmapCompressUtils.toByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.pushs), true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp gives each request its own transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// A friend value of true sends to a chat session; false sends to the timeline.
		req.scene = friend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	public final WebpageObject share_weibo(String title, String desc, String url, String img) {
		// Builds the Weibo web page object without sending it; the caller does that. identify gets
		// a fresh GUID on each call, and defaultText repeats the title.
		WebpageObject webpageObj = new WebpageObject();
		webpageObj.identify = Utility.generateGUID();
		webpageObj.actionUrl = url;
		webpageObj.title = title;
		webpageObj.description = desc;
		webpageObj.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.pushs));
		webpageObj.defaultText = title;
		return webpageObj;
	}

	/**
	 * 分享到QQ好友
	 */
	public final void showQQ(String title, String desc, String url, String img) {
		// Uses the same keys as shareToQzone, but QQ takes imageUrl as a single string and also an
		// appName; the result goes to QqEmptyAuthCallback.
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", desc);
		params.putString("targetUrl", url);
		params.putString("imageUrl", img);
		params.putString("appName", "分享助手");
		this.tencent.shareToQQ(this, params, new QqEmptyAuthCallback(this));
	}

	/**
	 * 网页调用：执行动作（见JsBridgeAction）
	 */
	@JavascriptInterface
	public final void action(String action, String params) {
		// JavascriptInterface methods run on a WebView background thread, so the work is posted to
		// the main thread. Note that JsBridgeAction takes params before action.
		runOnUiThread(new JsBridgeAction(this, params, action));
	}

	/**
	 * 网页调用：弹出分享菜单
	 */
	@JavascriptInterface
	public final void shareMenu(final String title, final String desc, final String url, final String img) {
		// Posted to the main thread for the same reason as action, since showShareMenu inflates
		// views.
		runOnUiThread(() -> showShareMenu(title, desc, url, img));
	}

	final void showShareMenu(String title, String desc, String url, String img) {
		View view = View.inflate(this, R.layout.dialog_share, null);
		// The popup fills the screen and is focusable so it takes touches and the back key. Each
		// row gets its own listener carrying the share data; copy link gets no image.
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		view.findViewById(R.id.ll_wechat_friends).setOnClickListener(new WeChatFriendShareClickListener(this, title, desc, url, img));
		view.findViewById(R.id.ll_wechat_circle).setOnClickListener(new WeChatMomentsShareClickListener(this, title, desc, url, img));
		view.findViewById(R.id.ll_micro_blog).setOnClickListener(new WeiboShareClickListener(this, title, desc, url, img));
		view.findViewById(R.id.ll_qq_friends).setOnClickListener(new QqShareClickListener(this, title, desc, url, img));
		view.findViewById(R.id.ll_qq_zone).setOnClickListener(new QqZoneShareClickListener(this, title, desc, url, img));
		view.findViewById(R.id.ll_copy_link).setOnClickListener(new CopyLinkClickListener(this, title, desc, url));
		// Set to INVISIBLE rather than GONE, so the QR row keeps its space in the layout.
		view.findViewById(R.id.ll_production_qr).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.dialog_layout).setOnTouchListener(new WebViewPopupDismissTouchListener(this, window));
		// webView only supplies the window to attach to; the gravity puts the sheet at the bottom.
		window.showAtLocation(this.webView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 网页选择图片（input type=file）
	 */
	final void showPickImagePopup() {
		View view = View.inflate(this, R.layout.item_popupwindows, null);
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		// The camera row is hidden, leaving only the photo picker and the cancel rows.
		view.findViewById(R.id.item_popupwindows_camera).setVisibility(View.GONE);
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new PickImageClickListener(this, window));
		view.findViewById(R.id.item_popupwindows_cancel).setOnTouchListener(new WebViewPopupDismissTouchListener(this, window));
		window.showAtLocation(this.webView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Delivers only the image pick result (request code 1), and only while a page is waiting.
		// The callback gets one Uri, or null on cancel or missing data. Answering with null still
		// matters, because WebView does not open another file chooser until the last callback is
		// answered. Clearing the field stops a second delivery.
		if (requestCode == 1 && this.uploadMessage != null) {
			this.uploadMessage.onReceiveValue(resultCode == RESULT_OK && data != null && data.getData() != null
					? new Uri[] { data.getData() } : null);
			this.uploadMessage = null;
		}
	}

	@Override
	public void handlerMessage(Message msg) {
		// Any open progress dialog is closed for every message, whichever branch follows.
		dimissDialog();
		if (msg.what == MessageCodes.PREPAY_SUCCESS) {
			// The first element of the reply list carries the payment fields in LinkInfo's generic
			// slots: name is appId, url is nonceStr, path is package, label is partnerId, value is
			// prepayId, type is timeStamp and note is sign.
			LinkInfo prepay = (LinkInfo) ((List) msg.obj).get(0);
			PayReq req = new PayReq();
			req.appId = prepay.getName();
			req.nonceStr = prepay.getUrl();
			req.packageValue = prepay.getPath();
			req.partnerId = prepay.getLabel();
			req.prepayId = prepay.getValue();
			req.timeStamp = prepay.getType();
			req.sign = prepay.getNote();
			wxApi.sendReq(req);
		} else if (msg.what == MessageCodes.PREPAY_ERROR) {
			toast("订单加载失败");
		} else if (msg.what == MessageCodes.alipayMessageCode) {
			toast("支付失败");
		} else if (msg.what == MessageCodes.USER_INFO_SUCCESS) {
			// Stored for the chat button; until this reply arrives, startPrivateChat is given a
			// null name.
			this.chatUserName = ((ContactInfo2) msg.obj).getNickName();
		} else if (msg.what == MessageCodes.BRAND_DETAIL_SUCCESS) {
			// Only the first ItemMeta is read and mapped onto HistoryActivity extras; care is true
			// only when the tagline is exactly 1.
			ItemMeta brand = (ItemMeta) ((List) msg.obj).get(0);
			Intent intent = new Intent(this, HistoryActivity.class);
			intent.putExtra("userId", brand.getTitle());
			intent.putExtra("bId", brand.getTitle());
			intent.putExtra("title", brand.getSubtitle());
			intent.putExtra("name", brand.getSubtitle());
			intent.putExtra("photo", brand.getStatus());
			intent.putExtra("weixin", brand.getCategory());
			intent.putExtra("note", brand.getLevel());
			intent.putExtra("atNum", brand.getScore());
			intent.putExtra("care", "1".equals(brand.getTagline()));
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finishAll();
			break;
		case R.id.web_chat:
			// A login state of 1 opens a private chat with the recommender whose id was read in
			// onCreate; any other state opens LoginActivity.
			if (accountHelper.getAccount().getLoginState().equals("1")) {
				RongIM.getInstance().startPrivateChat(this, chatUserId, chatUserName);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the page history and leaves the screen only when there is none.
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			finishAll();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		WebView.HitTestResult result = this.webView.getHitTestResult();
		// Only long presses on images add the save item. The image address is kept in imageUrl,
		// which SaveImageTask later downloads.
		if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
				|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			this.imageUrl = result.getExtra();
			menu.add("保存图片").setOnMenuItemClickListener(new SaveImageMenuListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		accountHelper = new LoginDao(this);
		// The three SDK clients are created first because the share and pay paths depend on them.
		wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
		wxApi.registerApp(APP_ID);
		weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboShareApi.registerApp();
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		titleView = (TextView) findView(R.id.title_text);
		titleView.setText(getIntent().getStringExtra("title"));
		progressButton = (ProgressBar) findView(R.id.web_progress);
		chatButton = findView(R.id.web_chat);
		chatsUrl = getIntent().getStringExtra("chats");
		// 今日推荐：可直接与推荐人聊天
		if ("2".equals(chatsUrl)) {
			chatUserId = getIntent().getStringExtra("userId");
			UserApi.getInstance().fetchReferredUser(resultHandler, chatUserId);
		} else {
			chatButton.setVisibility(View.GONE);
		}
		// The navigation panel shows only when titles is the string true.
		if (!"true".equals(getIntent().getStringExtra("titles"))) {
			findView(R.id.panel).setVisibility(View.GONE);
		}
		findView(R.id.text_back).setOnClickListener(this);
		chatButton.setOnClickListener(this);
		// One listener instance is shared by the back, forward and refresh buttons.
		WebNavClickListener navClickListener = new WebNavClickListener(this);
		findView(R.id.back).setOnClickListener(navClickListener);
		findView(R.id.front).setOnClickListener(navClickListener);
		findView(R.id.icon_refresh).setOnClickListener(navClickListener);

		webView = (WebView) findView(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebPageViewClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		// Page scripts reach the JavascriptInterface methods through window.client, for example
		// client.shareMenu(title, desc, url, img).
		webView.addJavascriptInterface(this, "client");
		// Needed so onCreateContextMenu fires on a long press in the page.
		registerForContextMenu(webView);
		// LoadUrlIfOnlineTask gets the url extra; because this already runs on the main thread, it
		// runs immediately.
		runOnUiThread(new LoadUrlIfOnlineTask(this, getIntent().getStringExtra("url")));
	}

	/**
	 * 保存网页中长按的图片到相册
	 */
	final class SaveImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// Any failure, such as a bad address or a network or IO error, yields null, which
			// onPostExecute reports as a failed save.
			try {
				InputStream in = new URL(imageUrl).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				toast("图片保存失败");
				return;
			}
			// The file name is mmh followed by the current milliseconds, so each save gets its own
			// name.
			FileUtils.saveBitmapToGallery(bitmap, "mmh" + System.currentTimeMillis(), WebViewActivity.this);
		}
	}
}
