/*
 * Makes links clicked inside the product detail web view open in that same view instead of leaving
 * it, and keeps a reference to the owning fragment.
 */
package com.jalralin.sharefriend.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商品详情下半页: 链接在本页内打开
 */
final class DetailWebViewClient extends WebViewClient {
	final CommodityPhotosFragment fragment;

	DetailWebViewClient(CommodityPhotosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
