/*
 * Shop page for the user id passed as userid. onCreate asks ShopService for the shop detail and
 * the first page of goods, and both replies arrive in handlerMessage. The detail reply is kept in
 * shopInfos and fills the cover, avatar, name and link. The category and share popups open only
 * after it has arrived. Goods replies replace the grid on page 1 and are appended on later pages.
 * page, keyword and hasMore are package fields shared with the scroll and category listeners built
 * here.
 */
package com.jalralin.sharefriend.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sina.weibo.sdk.api.BaseMediaObject;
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
import com.jalralin.sharefriend.adapter.HomeGridAdapter;
import com.jalralin.sharefriend.adapter.ShopListAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.ShopService;
import com.jalralin.sharefriend.model.NewsItem;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 店铺页: 店铺信息、分类筛选、分页的商品、分享
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Current goods page: 1 means the next reply replaces the grid, anything higher means it is
	 * appended.
	 */
	int page = 1;
	String keyword = "";
	String userId;
	/**
	 * Set false when a later page comes back empty, and true again on any reply that is not an
	 * empty later page.
	 */
	boolean hasMore = true;
	View classLayout;
	/**
	 * Empty until the detail reply arrives; its size gates the category and share buttons.
	 */
	ArrayList<NewsItem> shopInfos = new ArrayList<NewsItem>();
	IWeiboShareAPI weiboApi;
	private IWXAPI wxApi;
	private GridView gridView;
	private HomeGridAdapter adapter;
	private ImageView coverView, photoView;
	private TextView nameView;
	private DisplayImageOptions photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.my_head)
			.showImageForEmptyUri(R.drawable.my_head).showImageOnFail(R.drawable.my_head).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(130)).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		userId = getIntent().getStringExtra("userid");
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();

		coverView = (ImageView) findView(R.id.shop_cover);
		photoView = (ImageView) findView(R.id.shop_photo);
		nameView = (TextView) findView(R.id.shop_name);
		classLayout = findView(R.id.shop_class);
		gridView = (GridView) findView(R.id.shop_goods);
		adapter = new HomeGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setEmptyView(findView(R.id.shop_empty));
		gridView.setOnScrollListener(new ShopScrollListener(this));

		findView(R.id.text_back).setOnClickListener(this);
		classLayout.setOnClickListener(this);
		findView(R.id.shop_share).setOnClickListener(this);

		ShopService.getInstance().getShopDetail(handler, userId);
		// The first goods request uses the literal page 1 and the current keyword, which is empty
		// at this point.
		ShopService.getInstance().getShopGoodsByType(handler, "1", userId, keyword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finishAll();
			break;
		case R.id.shop_class:
			if (shopInfos.size() > 0) {
				showClassPopup();
			}
			break;
		case R.id.shop_share:
			if (shopInfos.size() > 0) {
				showSharePopup();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	@Override
	public void handlerMessage(Message msg) {
		dimissDialog();
		if (msg.what == MessageCodes.SHOP_DETAIL_SUCCESS) {
			shopInfos = (ArrayList<NewsItem>) msg.obj;
			NewsItem shop = shopInfos.get(0);
			// The shop reuses NewsItem fields: id is the cover URL, category the avatar URL, link
			// the name shown before 的店铺, extra the shop URL and items the categories. A cover
			// equal to the text null is not loaded.
			if (!shop.getId().equals("null")) {
				ImageLoader.getInstance().displayImage(shop.getId(), coverView);
			}
			ImageLoader.getInstance().displayImage(shop.getCategory(), photoView, photoOptions);
			nameView.setText(shop.getLink() + "的店铺");
			findView(R.id.shop_link).setOnClickListener(new ShopLinkClickListener(this, shop.getExtra()));
		} else if (msg.what == MessageCodes.SHOP_GOODS_SUCCESS) {
			ArrayList items = (ArrayList) msg.obj;
			// An empty reply past page 1 ends paging with a toast and leaves the grid as is. An
			// empty first page still replaces the grid, clearing it; for example, an empty page 3
			// only sets hasMore to false.
			if (items.size() == 0 && page > 1) {
				toast("没有更多内容");
				hasMore = false;
				return;
			}
			hasMore = true;
			if (page > 1) {
				adapter.addItems(items);
			} else {
				adapter.setItems(items);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 分类选择
	 */
	private void showClassPopup() {
		View view = View.inflate(this, R.layout.popup_shop_class, null);
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setTouchInterceptor(new ShopPopupTouchListener(this, popup));
		ListView list = (ListView) view.findViewById(R.id.shop_class_list);
		ShopListAdapter classAdapter = new ShopListAdapter(this);
		classAdapter.setItems(shopInfos.get(0).getItems());
		list.setAdapter(classAdapter);
		list.setOnItemClickListener(new ShopCategoryItemClickListener(this, popup));
		view.findViewById(R.id.shop_class_all).setOnClickListener(new ShopPopupResetListener(this, popup));
		view.findViewById(R.id.shop_class_bg).setOnClickListener(new ShopPopupDismissListener(this, popup));
		// The category bar is tinted #eeeeee while the popup drops down below it.
		classLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
		popup.showAsDropDown(classLayout);
	}

	/**
	 * 分享店铺
	 */
	private void showSharePopup() {
		NewsItem shop = shopInfos.get(0);
		// The title is the displayed shop name text, the URL is the shop's extra, and the
		// thumbnail is the avatar URL.
		String title = nameView.getText().toString();
		String url = shop.getExtra();
		String description = "快来我的店铺看看吧！消费还有补贴哦！";
		String thumbnail = shop.getCategory();
		View view = View.inflate(this, R.layout.dialog_share, null);
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		view.findViewById(R.id.ll_wechat_friends).setOnClickListener(new ShopWeChatShareListener(this, title, url, description, thumbnail));
		view.findViewById(R.id.ll_wechat_circle).setOnClickListener(new ShopWeChatTimelineListener(this, title, url, description, thumbnail));
		view.findViewById(R.id.ll_micro_blog).setOnClickListener(new ShopWeiboShareListener(this, title, url, description, thumbnail));
		view.findViewById(R.id.ll_qq_friends).setOnClickListener(new ShopQqShareListener(this, title, url, description, thumbnail));
		view.findViewById(R.id.ll_qq_zone).setOnClickListener(new ShopQzoneShareListener(this, title, url, description, thumbnail));
		view.findViewById(R.id.ll_copy_link).setOnClickListener(new ShopCopyLinkListener(this, title, url, description));
		// The QR option is INVISIBLE, so it is hidden but still takes up its space in the layout.
		view.findViewById(R.id.ll_production_qr).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.dialog_layout).setOnClickListener(new ShopPopupDismissListener(this, popup));
		popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public boolean isAppInstalled(Context context, String packageName) {
		return AppUtils.isAppInstalled(context, packageName);
	}

	public void shareToQq(String title, String url, String description, String thumbnail) {
		// A new Tencent instance is created on every QQ or Qzone share rather than being kept in a
		// field.
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", description);
		params.putString("targetUrl", url);
		params.putString("imageUrl", thumbnail);
		// QQ friend shares take the thumbnail as a single imageUrl string, while Qzone below takes
		// a list holding one URL.
		params.putString("appName", "分享助手");
		tencent.shareToQQ(this, params, new ShopTencentCallback(this));
	}

	public void shareToQzone(String title, String url, String description, String thumbnail) {
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", description);
		params.putString("targetUrl", url);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(thumbnail);
		params.putStringArrayList("imageUrl", imageUrls);
		tencent.shareToQzone(this, params, new ShopTencentListener(this));
	}

	/**
	 * 分享到微信, friend 为 true 时发给好友, 否则发到朋友圈
	 */
	public void shareToWeixin(String title, String url, String description, String thumbnail, boolean friend) {
		// The WeChat API is created and registered on first use and kept for later shares.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Titles over 60 characters are cut to their first 60 before sending.
		msg.title = title.length() > 60 ? title.substring(0, 60) : title;
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Here friend true goes to a chat session, the reverse of the circle flag in
		// PublishedActivity.
		req.scene = friend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/**
	 * No thumbnail image is set on this object, and the thumbnail argument is not read.
	 */
	public BaseMediaObject buildWeiboObject(String title, String url, String description, String thumbnail) {
		WebpageObject webpage = new WebpageObject();
		webpage.identify = Utility.generateGUID();
		webpage.actionUrl = url;
		webpage.title = title;
		webpage.description = description;
		webpage.defaultText = title;
		return webpage;
	}
}
