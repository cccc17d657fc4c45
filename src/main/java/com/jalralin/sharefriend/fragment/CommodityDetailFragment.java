/*
 * Fills the top half of a product detail page from the first record in the shared
 * AppUtils.shareRecords list. onCreateView keeps the inflated view. loadData reads the shared list
 * and writes into that view, so it does nothing until the view exists and the list has data. It
 * must be called again once both are ready. handleMessage ignores all messages.
 */
package com.jalralin.sharefriend.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.ShareRecord2;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 商品详情上半页: 图片、名称、价格、销量、运费、产地、店铺
 */
public final class CommodityDetailFragment extends BaseFragment {
	private View rootView;
	/**
	 * Replaced by a reference to the shared list in loadData; the list is not copied.
	 */
	private ArrayList items = new ArrayList();
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_for_pic)
			.showImageForEmptyUri(R.drawable.default_for_pic)
			.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer()).build();

	/**
	 * No async results are handled; all data comes from the shared list.
	 */
	@Override
	public final void handleMessage(Message msg) {

	}

	/**
	 * 显示商品信息
	 */
	public final void loadData() {
		this.items = AppUtils.shareRecords;
		// A null rootView means onCreateView has not run yet; an empty list leaves the layout's
		// default content.
		if (this.rootView == null || this.items.size() == 0) {
			return;
		}
		// Only the first record is shown; any later records are ignored.
		ShareRecord2 goods = (ShareRecord2) this.items.get(0);
		// The image address comes from getCreatedAt, and the price below comes from
		// getSharePlatform.
		ImageLoader.getInstance().displayImage(goods.getCreatedAt(),
				(ImageView) this.rootView.findViewById(R.id.comm_image), this.displayOptions);
		((TextView) this.rootView.findViewById(R.id.comm_name)).setText(goods.getShareTitle());
		((TextView) this.rootView.findViewById(R.id.comm_price)).setText("￥" + goods.getSharePlatform());
		TextView market = (TextView) this.rootView.findViewById(R.id.comm_market);
		market.setText("￥" + goods.getShareType());
		// setFlags replaces all existing paint flags, so the market price is drawn struck through
		// and anti-aliased.
		market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		((TextView) this.rootView.findViewById(R.id.comm_sales)).setText("销量：" + goods.getStatus());
		((TextView) this.rootView.findViewById(R.id.comm_post)).setText("运费：" + goods.getViewCount());
		((TextView) this.rootView.findViewById(R.id.comm_area)).setText(goods.getShareUrl());
		((TextView) this.rootView.findViewById(R.id.comm_shopname)).setText(goods.getTags());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so that loadData can find and fill the child views later.
		this.rootView = inflater.inflate(R.layout.fragment_commodity_detail, null);
		return this.rootView;
	}
}
