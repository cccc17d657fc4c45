/*
 * Lets the user write text and attach images, then either save them to the server as an album or
 * publish them and send a link through a share channel or an installed app. Saving hands its
 * upload to the inherited handler. Sharing first uploads through a private handler on a background
 * thread. When that upload succeeds, the returned id goes into albumId and shareInfo, and the
 * Runnable left in pendingShare runs on the main thread. Each later upload sends albumId back as
 * the album title. Images come from the starting intent and from camera or picker results, and the
 * grid adapter is given the list again after every result.
 */
package com.jalralin.sharefriend.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.jalralin.sharefriend.adapter.AppListAdapter;
import com.jalralin.sharefriend.adapter.GridImageAdapter;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.AlbumManager;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AppInfo;
import com.jalralin.sharefriend.model.ShareRecord2;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.BitmapCompressUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.MyGridView;
import com.jalralin.wzh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 极速分享：写文字、选图片（最多9张），保存，或发布后分享到微信、朋友圈、QQ、QQ空间、微博、复制链接、其他应用
 */
public class PublishedActivity extends BaseActivity implements View.OnClickListener {
	GridImageAdapter imageAdapter;
	MyGridView gridView;
	/**
	 * Paths shown in the grid; a picker result with request code 2 replaces this reference
	 * outright, which is why onActivityResult hands it to the adapter again.
	 */
	ArrayList<String> imagePaths;
	EditText contentEdit;
	// 分享ID（服务器上的相册ID），分享前取得
	ShareRecord2 shareInfo = new ShareRecord2();
	/**
	 * Both names refer to the same ShareRecord2, so a share id set or cleared through one is seen
	 * through the other.
	 */
	ShareRecord2 publishInfo = shareInfo;
	// 分享ID到了以后要做的分享
	Runnable pendingShare;
	AppListAdapter appAdapter;
	IWeiboShareAPI weiboShareApi;
	private IWXAPI wxApi;
	private Tencent tencentApi;
	private String title;
	/**
	 * Starts as the intent's "shareId" extra, which may be null. It is replaced by the title of
	 * each successful upload's result, and buildAlbum sends it back as the album title, so later
	 * uploads carry the id the server returned.
	 */
	private String albumId;
	private String albumType;
	private String icon;
	private String cameraPath = "";
	private View sharePanel;
	private ListView appList;
	private Handler uploadHandler;
	BroadcastReceiver resultReceiver = new PublishedResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_published);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(resultReceiver, new IntentFilter("mmh.register.edituser"));

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		albumId = intent.getStringExtra("shareId");
		albumType = intent.getStringExtra("albumType");
		// Default content type for share uploads; saves always send "save" instead.
		if (albumType == null)
			albumType = "share";
		icon = intent.getStringExtra("icon");
		imagePaths = intent.getStringArrayListExtra("EXTRA_IMAGE_LIST");
		// A missing extra becomes an empty list, so the size checks in onClick and buildAlbum
		// never meet null.
		if (imagePaths == null)
			imagePaths = new ArrayList<String>();

		contentEdit = (EditText) findViewById(R.id.published_text);
		if (title != null)
			contentEdit.setText(title);

		imageAdapter = new GridImageAdapter(this);
		imageAdapter.setImages(imagePaths);
		gridView = (MyGridView) findViewById(R.id.published_gridview);
		gridView.setAdapter(imageAdapter);
		gridView.bindAdapter(imageAdapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new PublishedImageClickListener(this));
		gridView.setOnItemLongClickListener(new PublishedImageLongClickListener(this));

		findViewById(R.id.published_back).setOnClickListener(this);
		findViewById(R.id.published_share).setOnClickListener(this);
		findViewById(R.id.published_save).setOnClickListener(new PublishedSaveClickListener(this));
		findViewById(R.id.published_tab0).setOnClickListener(new PublishedTabZeroListener(this));
		findViewById(R.id.published_tab1).setOnClickListener(new PublishedTabOneListener(this));

		// Each SDK client is created once per activity and reused by the share methods below; the
		// QQ client is built on the application context.
		weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboShareApi.registerApp();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		sharePanel = findViewById(R.id.published_share_panel);
		appAdapter = new AppListAdapter(this);
		appList = (ListView) findViewById(R.id.published_apps);
		appList.setAdapter(appAdapter);
		// Opens on the channel tab; the list of other apps is only queried the first time tab 1 is
		// chosen.
		selectTab(0);

		// 分享ID在后台线程里收到，再回到主线程做等待中的分享
		HandlerThread uploadThread = new HandlerThread("published");
		// The thread must be started before getLooper, which returns null for a thread that has
		// not started.
		uploadThread.start();
		uploadHandler = new Handler(uploadThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Runs on the background thread. Only a success is acted on, so a failed upload
				// leaves pendingShare unrun and nothing is shared.
				if (msg.what == MessageCodes.ALBUM_UPLOAD_SUCCESS) {
					// The server's id comes back as the title of the returned UserProfile.
					albumId = ((UserProfile) msg.obj).getTitle();
					shareInfo.setShareId(albumId);
					if (pendingShare != null)
						runOnUiThread(pendingShare);
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(resultReceiver);
		// Quitting the looper ends the background thread; any upload result still queued is
		// dropped.
		uploadHandler.getLooper().quit();
	}

	// 分享面板：各个渠道，带上当前的文字和图片
	private void bindShare() {
		// The text is read here and passed into each listener, so every listener keeps the text as
		// it was when the panel opened. onClick rebinds on every press of the share button to pick
		// up edits.
		String summary = getString(R.string.app_name);
		String text = contentEdit.getText().toString();
		String baseUrl = ApiUrls.shareWebBase;
		LinearLayout wechat = (LinearLayout) findViewById(R.id.share_wechat);
		wechat.setOnClickListener(new WeChatShareListener(this, wechat, baseUrl, text, summary));
		LinearLayout circle = (LinearLayout) findViewById(R.id.share_circle);
		circle.setOnClickListener(new WechatShareClickListener(this, circle, baseUrl, text, summary));
		LinearLayout qq = (LinearLayout) findViewById(R.id.share_qq);
		qq.setOnClickListener(new QqShareListener(this, qq, baseUrl, text, summary));
		LinearLayout qzone = (LinearLayout) findViewById(R.id.share_qzone);
		qzone.setOnClickListener(new QzoneShareListener(this, qzone, baseUrl, text, summary));
		LinearLayout weibo = (LinearLayout) findViewById(R.id.share_weibo);
		weibo.setOnClickListener(new WeiboShareListener(this, weibo, baseUrl, text, summary));
		CopyLinkListener copy = new CopyLinkListener(this, text, summary, baseUrl);
		// Copying is deferred: the click stores a Runnable and starts the upload, and the copy
		// listener runs on the main thread only after the upload succeeds, then clears the share
		// id.
		findViewById(R.id.share_copy).setOnClickListener(v -> {
			pendingShare = () -> {
				copy.onClick(v);
				shareInfo.setShareId(null);
			};
			requestShareId("复制链接");
		});
		appList.setOnItemClickListener(new ShareTemplateItemClickListener(this, text, imagePaths));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.published_share) {
			hideSoftInput(this, contentEdit);
			// Example: empty text and zero images gives the toast and no panel; the text "hi" with
			// zero images, or no text with one image, passes.
			if (TextUtils.isEmpty(contentEdit.getText().toString()) && imagePaths.size() <= 0) {
				toast("你还没有添加任何内容不能分享！");
				return;
			}
			bindShare();
			// Each press toggles the panel, shown then hidden.
			sharePanel.setVisibility(sharePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else {
			// Every other click routed here, including the back view, closes the screen.
			finishAll();
		}
	}

	@Override
	public void handlerMessage(Message msg) {
		// The progress dialog is dismissed for every message, whether or not it reports success.
		dimissDialog();
		if (msg.what == MessageCodes.ALBUM_UPLOAD_SUCCESS) {
			// Keeping the returned id means a second save or a later share sends it back as the
			// album title instead of the intent's value.
			albumId = ((UserProfile) msg.obj).getTitle();
			toast("保存成功！");
			sendBroadcast(new Intent(MessageCodes.ACTION_HISTORY_CHANGED));
		}
	}

	// 当前内容做成服务器上的相册
	private UserProfile buildAlbum(String type, String shareTo) {
		UserProfile album = new UserProfile();
		// Requires a logged-in user; getCurrentUser returning null would throw here before any
		// upload.
		album.setRemark(UserManager.getInstance().getCurrentUser().getUserId());
		album.setTitle(albumId);
		album.setAuthor(contentEdit.getText().toString());
		album.setAvatar(getIntent().getStringExtra("remark"));
		// Cover choice: the icon extra if present, else the first image path, else "". Example:
		// icon null and images [a.jpg, b.jpg] gives "a.jpg".
		album.setSummary(icon != null ? icon : (imagePaths.size() > 0 ? imagePaths.get(0) : ""));
		album.setContent(type);
		album.setImageUrl(shareTo);
		return album;
	}

	/** 保存（收藏） */
	final void saveDraft() {
		showProgressDialog("正在保存...");
		// Reports to the inherited handler rather than uploadHandler, so a save's success never
		// triggers pendingShare.
		AlbumManager.getInstance().uploadAlbum(handler, buildAlbum("save", ""), imagePaths, 0);
	}

	/** 分享前发布到服务器，取得分享ID */
	final void requestShareId(String channel) {
		// The channel name travels in the album's image-url field and albumType in its content
		// field.
		AlbumManager.getInstance().uploadAlbum(uploadHandler, buildAlbum(albumType, channel), imagePaths, 0);
	}

	final void shareDraft(String channel) {
		requestShareId(channel);
	}

	/** 0：分享渠道  1：其他应用 */
	final void selectTab(int tab) {
		findViewById(R.id.published_tab0).setSelected(tab == 0);
		findViewById(R.id.published_tab1).setSelected(tab == 1);
		findViewById(R.id.published_channels).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
		appList.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
		// The query runs only while the adapter is empty, so the app list is built once per
		// activity.
		if (tab == 1 && appAdapter.getCount() == 0) {
			// 能接收图片的应用
			Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
			send.setType("image/*");
			ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
			for (ResolveInfo info : getPackageManager().queryIntentActivities(send, 0)) {
				AppInfo app = new AppInfo();
				app.setName(info.loadLabel(getPackageManager()).toString());
				// The package name is stored as the item's path.
				app.setPath(info.activityInfo.packageName);
				apps.add(app);
			}
			appAdapter.setItems(apps);
			appAdapter.notifyDataSetChanged();
		}
	}

	/** 把文字和图片发给其他应用，返回列表上显示的名字 */
	final String shareToApp(String name, String packageName, String content, ArrayList images) {
		Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
		send.setType("image/*");
		// Restricting the intent to one package sends it straight to that app instead of a
		// chooser.
		send.setPackage(packageName);
		send.putExtra(Intent.EXTRA_TEXT, content);
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (Object path : images) {
			// Each element must be a String file path; any other type throws ClassCastException
			// before anything is sent.
			uris.add(Uri.fromFile(new File((String) path)));
		}
		send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		try {
			startActivity(send);
		} catch (Exception e) {
			toast("无法分享到" + name);
			return name;
		}
		// On success the label gets a shared marker appended, e.g. "QQ" becomes "QQ（已分享）".
		return name + "（已分享）";
	}

	static boolean isAppInstalled(Context context, Activity activity, String pkg) {
		// Linear scan over every installed package, comparing names exactly.
		List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : infos) {
			if (info.packageName.equals(pkg))
				return true;
		}
		return false;
	}

	final boolean checkInstalled(Activity activity, String pkg) {
		return isAppInstalled(activity, activity, pkg);
	}

	/** 分享到QQ好友 */
	final void shareToQq(String url, String title, String summary) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		params.putString("appName", getString(R.string.app_name));
		tencentApi.shareToQQ(this, params, new QqShareCallback(this));
		// The share id is cleared as soon as the request is handed to the SDK; the QQ Zone, WeChat
		// and Weibo paths below do the same.
		shareInfo.setShareId(null);
	}

	/** 分享到QQ空间 */
	static void shareToQzone(PublishedActivity activity, String url, String title, String summary) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		activity.tencentApi.shareToQzone(activity, params, new QzoneShareCallback(activity));
		activity.shareInfo.setShareId(null);
	}

	/** 分享到微信好友/朋友圈 */
	final void shareToWeChat(String url, String title, String summary, boolean circle) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// WeChat titles are cut to 60 characters; a 75-character title keeps its first 60. A null
		// title would throw here.
		msg.title = title.length() > 60 ? title.substring(0, 60) : title;
		msg.description = summary;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pushs);
		msg.thumbData = BitmapCompressUtils.toByteArray(bmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// circle true posts to the timeline, false to a chat.
		req.scene = circle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
		shareInfo.setShareId(null);
	}

	final void shareWeChatWebpage(String url, String title, String summary, boolean circle) {
		shareToWeChat(url, title, summary, circle);
	}

	/** 微博的网页对象 */
	final WebpageObject buildMediaObject(String url, String title, String summary) {
		WebpageObject page = new WebpageObject();
		page.identify = Utility.generateGUID();
		page.actionUrl = url;
		page.title = title;
		page.description = summary;
		page.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.pushs));
		page.defaultText = title;
		// Building the Weibo object clears the share id, just as sending does on the other
		// channels.
		shareInfo.setShareId(null);
		return page;
	}

	public final void openCamera() {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The image directory is created on demand so the camera has somewhere to write.
		File dir = new File(StorageUtils.getImageDir());
		if (!dir.exists())
			dir.mkdirs();
		File destFile = new File(dir, System.currentTimeMillis() + ".jpg");
		// The path is remembered because the camera writes to the given URI and onActivityResult
		// only knows the file through this field.
		cameraPath = destFile.getPath();
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destFile));
		// Request code 0 is the camera branch in onActivityResult.
		startActivityForResult(camera, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 appends the camera file on RESULT_OK, code 1 appends the picked paths, and code 2
		// replaces the whole list with the returned one.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(cameraPath))
				imagePaths.add(cameraPath);
		} else if (requestCode == 1) {
			if (data != null && data.getStringArrayListExtra("EXTRA_IMAGE_LIST") != null)
				imagePaths.addAll(data.getStringArrayListExtra("EXTRA_IMAGE_LIST"));
		} else if (requestCode == 2) {
			if (data != null && data.getStringArrayListExtra("EXTRA_IMAGE_LIST") != null)
				imagePaths = data.getStringArrayListExtra("EXTRA_IMAGE_LIST");
		}
		// The adapter is refreshed after every result, including cancelled ones and unknown
		// request codes.
		imageAdapter.setImages(imagePaths);
		imageAdapter.notifyDataSetChanged();
	}

	/** 拍照/相册选择 */
	public void showPopu(View parent) {
		View view = View.inflate(this, R.layout.item_popupwindows, null);
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A background is set so that touches outside the window and the back key can dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		view.setOnTouchListener(new PopupDismissTouchListener(this, window));
		((Button) view.findViewById(R.id.item_popupwindows_camera)).setOnClickListener(new PublishedPopupActionListener(this, window));
		((Button) view.findViewById(R.id.item_popupwindows_Photo)).setOnClickListener(new PublishedPickImageListener(this, window));
		((Button) view.findViewById(R.id.item_popupwindows_cancel)).setOnClickListener(new PublishedPopupCancelListener(this, window));
	}
}
