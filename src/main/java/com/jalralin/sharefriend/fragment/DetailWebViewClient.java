package com.jalralin.sharefriend.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商品详情下半页: 链接在本页内打开
 */
final class DetailWebViewClient extends WebViewClient {
	final CommodityDetailFragment2 fragment;

	DetailWebViewClient(CommodityDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
