/*
 * Detail page that shows a shared item's photo list in a web view. loadItems takes the shared
 * share-record list from AppUtils, and loadDetailUrl then loads the page for the first record.
 * onCreateView must run first, because loadDetailUrl does nothing while the web view is null. The
 * loaded flag lets each fragment instance start at most one page load.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.model.ShareRecord2;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.CustWebView;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 分享详情页面
 */
public final class CommodityPhotosFragment extends BaseFragment implements
		OnClickListener {
	private View rootView;
	private CustWebView webView;
	private boolean loaded = false;
	private ArrayList items = new ArrayList();// 存放分享记录2条目的列表
	/**
	 * A single client instance is created with the fragment and attached in onCreateView.
	 */
	private WebViewClient webViewClient = new DetailWebViewClient(this);

	/**
	 * The field now refers to the list held in AppUtils.shareRecords. If this is never called,
	 * items stays as the empty list it was created with, and loadDetailUrl shows the error page.
	 */
	public final void loadItems() {
		this.items = AppUtils.shareRecords;
	}

	@Override
	public final void handleMessage(Message msg) {

	}

	/**
	 * 加载详情页
	 */
	public final void loadDetailUrl() {
		// The flag is set before the load, so later calls do nothing even when the error page was
		// the one shown.
		if (this.webView != null && !this.loaded) {
			this.loaded = true;
			// Only the first record counts: a record whose share id is 42 loads goodsPhotoListUrl
			// followed by "42".
			if (this.items.size() != 0) {
				this.webView.loadUrl(ApiUrls.goodsPhotoListUrl
						+ ((ShareRecord2) this.items.get(0)).getShareId());
			} else {
				this.webView.loadUrl("file:///android_asset/error.html");
			}
		}
	}

	@Override
	public final void onClick(View v) {

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_commoditysdetails, null);
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			showToast("当前网络不可用");
		}
		this.webView = ((CustWebView) this.rootView.findViewById(R.id.comm_webview));
		final WebSettings settings = this.webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		// The cache is cleared and the no-cache mode is set, so every visit fetches the page from
		// the network again.
		this.webView.clearCache(true);
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.setInitialScale(100);
		this.webView.setWebViewClient(this.webViewClient);
		// Page scripts can reach this fragment under the name "client" only on API 17 and above.
		if (Build.VERSION.SDK_INT >= 17) {
			this.webView.addJavascriptInterface(this, "client");
		}

		if (Build.VERSION.SDK_INT >= 8) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		return this.rootView;
	}
}
