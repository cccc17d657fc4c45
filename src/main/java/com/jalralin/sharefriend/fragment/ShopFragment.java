/*
 * Builds the shop dashboard. It chooses which tool pages the ViewPager holds and which header
 * blocks show from the saved login flag and the current user's expiry times, then requests shop
 * details and fills the figures from the reply in handleMessage. The session, the expiry times,
 * three header layouts and the tab group are static so that the static updateLayout can read them,
 * and onCreateView must set them before updateLayout runs. The radio tabs and the pager are kept
 * in step through onPageSelected and TabCheckListener.
 */
package com.jalralin.sharefriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.RegisterBussinessActivity;
import com.jalralin.sharefriend.activity.ShopActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.adapter.TabPagerAdapter;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.ShopService;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.sharefriend.view.PullToRefreshView;
import com.jalralin.sharefriend.view.ShareSheetDialog;
import com.jalralin.wzh.R;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ShopFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener ,PullToRefreshView.OnRefreshListener{

	private View rootView;
	private DisplayImageOptions headOptions;
	private static LoginDao session;
	private AccountInfo currentUser;
	ViewPager viewPager;
	private FragmentManager fragmentManager;
	private PullToRefreshView refreshView;
	private ImageView photoView;
	private ImageView backgroundView;
	private TextView shopNameView;
	private TextView todayTakeinView;
	private TextView todayLookView;
	private TextView allTakeinView;
	private TextView monthSellView;
	private TextView monthTakeinView;
	private TextView verifyView;
	private TextView contentView;
	private ImageView vipBadge;
	private TextView vipView;
	private ImageView wheatView;
	/**
	 * Expiry timestamps parsed from the current user; 0 means no expiry is set, and both being 0
	 * selects the reduced layout.
	 */
	private static long trialExpireTime;
	private static long expireTime;
	private static LinearLayout moneyLayout;
	private static LinearLayout notPaidLayout;
	private static LinearLayout paidLayout;
	private static RadioGroup toolTabs;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Used for the background image: a default picture on an empty URI or a failure, cached in
	 * memory and on disk.
	 */
	private final DisplayImageOptions photoOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder())
			.showImageForEmptyUri(R.drawable.default_for_pic).showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

	public ShopFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shop, null);
		if(!AppUtils.isNetworkAvailable(getActivity()))
			showToast("当前网络不可用");
		session = new LoginDao(getActivity());
		// Avatar options: the head drawable for loading, empty and failure, drawn with corners
		// rounded at radius 130.
		headOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder())
				.showImageOnLoading(R.drawable.my_head).showImageForEmptyUri(R.drawable.my_head)
				.showImageOnFail(R.drawable.my_head).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(130)).build();
		fragmentManager = getChildFragmentManager();
		toolTabs = (RadioGroup) findView(R.id.shop_tool);
		viewPager = (ViewPager) findView(R.id.content);
		vipView = (TextView)findView(R.id.tv_shop_vip);
		backgroundView = (ImageView)findView(R.id.shop_background);
		moneyLayout = (LinearLayout) findView(R.id.shop_money);
		notPaidLayout = (LinearLayout) findView(R.id.shop_not_paid);
		paidLayout = (LinearLayout) findView(R.id.shop_paid);
		refreshView = (PullToRefreshView) findView(R.id.shop_scroll);
		
		// The expireTime date wins over the trial date for the label; for example, expireTime 0
		// with a trial time set shows the trial date.
		if(session.getLoginInfo().getLoginFlag().equals("1")){
			currentUser =UserManager.getInstance().getCurrentUser();
			trialExpireTime = Long.parseLong(currentUser.getTrialExpireTime());
			expireTime = Long.parseLong(currentUser.getExpireTime());
			if(expireTime != 0){
				vipView.setText(AppUtils.formatTimestamp(expireTime + "")+" 到期");
			}else if (trialExpireTime != 0) {
				vipView.setText(AppUtils.formatTimestamp(trialExpireTime + "")+" 到期");
			}
		}
		
		refreshView.setOnRefreshListener(this);
		
		// When both expiry times are 0, only the spread page is added and no page listener is set,
		// since there is no second tab to sync; otherwise page 0 is shop tools and page 1 is
		// spread tools, matching the two radio buttons.
		if(session.getLoginInfo().getLoginFlag().equals("1")){
			if (expireTime == 0 && trialExpireTime == 0){
				ArrayList<Fragment> fragments = new ArrayList<Fragment>();
				fragments.add(new SpreadToolsFragment());
				pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
				viewPager.setAdapter(pagerAdapter);
				findView(R.id.tv_shop_share).setVisibility(View.GONE);
			}else {
				ArrayList<Fragment> fragments = new ArrayList<Fragment>();
				fragments.add(new ShopToolsFragment());
				fragments.add(new SpreadToolsFragment());
				pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOnPageChangeListener(this);
				findView(R.id.tv_shop_share).setVisibility(View.VISIBLE);
			}
		}else {
			// When the flag is not "1", both pages are shown but the share button stays hidden.
			ArrayList<Fragment> fragments = new ArrayList<Fragment>();
			fragments.add(new ShopToolsFragment());
			fragments.add(new SpreadToolsFragment());
			pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
			viewPager.setAdapter(pagerAdapter);
			findView(R.id.tv_shop_share).setVisibility(View.GONE);
		}
		
		toolTabs.setOnCheckedChangeListener(new TabCheckListener(this));
		photoView = (ImageView)findView(R.id.iv_shop_photo);
		shopNameView = (TextView)findView(R.id.tv_shop_name);
		todayTakeinView = (TextView)findView(R.id.tv_shop_today_takein);
		todayLookView = (TextView)findView(R.id.tv_shop_today_look);
		allTakeinView = (TextView)findView(R.id.tv_shop_all_takein);
		monthSellView = (TextView)findView(R.id.tv_shop_month_sell);
		monthTakeinView = (TextView)findView(R.id.tv_shop_month_takein);
		verifyView = (TextView)findView(R.id.tv_shop_verify);
		vipBadge = (ImageView)findView(R.id.tv_shop_v);
		wheatView = (ImageView)findView(R.id.shop_wheat);
		contentView = (TextView)findView(R.id.shop_content);
		verifyView.setOnClickListener(this);
		moneyLayout.setOnClickListener(this);
		findView(R.id.ll_shop_verify).setOnClickListener(this);
		findView(R.id.shop_me_shop).setOnClickListener(this);
		findView(R.id.shop_store).setOnClickListener(this);
		findView(R.id.tv_shop_share).setOnClickListener(this);
		findView(R.id.tv_shop_shares).setOnClickListener(this);
		findView(R.id.tv_shop_renew).setOnClickListener(this);
		
		// Runs after the static layouts and expiry times above have been set, because it reads
		// them.
		updateLayout();
		if(session.getLoginInfo().getLoginFlag().equals("1") ){
			findView(R.id.shop_pinpai).setOnClickListener(this);
			// Shop details are requested only when the flag is "1", with the fragment's handler
			// receiving the reply.
			ShopService.getInstance().getShopGoods(handler, UserManager.getInstance().getCurrentUser().getUrl());
			// Users whose level equals UserManager.statusVip get the edit label, and all others
			// get the apply label.
			if(!UserManager.statusVip.equals(currentUser.getLevel())){
				((TextView)findView(R.id.tv_shop_pinpai)).setText("申请品牌");
			}else {
				((TextView)findView(R.id.tv_shop_pinpai)).setText("修改品牌资料");
			}
		}
		return rootView;
	}

	/**
	 * Looks views up in the inflated root, so it works only after onCreateView has set rootView.
	 */
	private View findView(int viewId) {
		return rootView.findViewById(viewId);
	}

	public void onClick(View v) {
		// Fetched before the switch; each branch that builds a URL or an extra uses its URL value
		// as the user id.
		AccountInfo acc = UserManager.getInstance().getCurrentUser();
		switch (v.getId()) {
		case R.id.ll_shop_verify:
			Intent boss = new Intent(getActivity(),WebViewActivity.class);
			boss.putExtra("title", "会员中心");
			boss.putExtra("url", ApiUrls.accountHomeUrl+"?user_id="+acc.getUrl());
			boss.putExtra("titles", "true");
			startActivity(boss);
			break;
		case R.id.tv_shop_verify:
			Intent realName = new Intent(getActivity(),WebViewActivity.class);
			realName.putExtra("title", "会员中心");
			realName.putExtra("url", ApiUrls.accountHomeUrl+"?user_id="+acc.getUrl());
			realName.putExtra("titles", "true");
			startActivity(realName);
			break;
		case R.id.shop_money:
			// Shows the purchase confirm dialog when the flag is "1", and otherwise opens login
			// with the "shops" extra.
			if(session.getLoginInfo().getLoginFlag().equals("1"))
			new ConfirmDialog(getActivity(), "温馨提示", getResources().getString(R.string.dialog_contents), "去购买", 1).create().show();
				else {
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					intent.putExtra("shops", "true");
					startActivity(intent);
				}
			break;
		case R.id.shop_store:
			Intent i = new Intent(getActivity(), ShopActivity.class);
			i.putExtra("userid", acc.getUrl());
			startActivity(i);
			break;
		case R.id.shop_me_shop:
			if(session.getLoginInfo().getLoginFlag().equals("1"))
				new ConfirmDialog(getActivity(), "温馨提示", getResources().getString(R.string.dialog_contents), "去购买", 1).create().show();
				else {
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					intent.putExtra("shops", "true");
					startActivity(intent);
				}
			break;
		case R.id.shop_pinpai:
			// Only a non-zero expireTime unlocks brand registration, so a trial expiry alone leads
			// to the purchase dialog; users at the VIP level open it in modify mode.
			if(expireTime > 0){
				if(!UserManager.statusVip.equals(acc.getLevel())){
					startActivity(new Intent(getActivity(),RegisterBussinessActivity.class));
				}else {
					Intent ii = new Intent(getActivity(),RegisterBussinessActivity.class);
					ii.putExtra("modify", "modify");
					ii.putExtra("modifyTitle", "修改品牌资料");
					startActivity(ii);
				}
			}else {
				showPurchaseDialog();
			}
			break;
		case R.id.tv_shop_shares:
			// Forwards to the other share view so that both open the same sheet.
			findView(R.id.tv_shop_share).performClick();
			break;
		case R.id.tv_shop_share:
			// Shares this user's shop index URL along with the shop name shown in the header.
			new ShareSheetDialog(getActivity(), ApiUrls.shopsIndexUrl+"?user_id="+acc.getUrl(), shopNameView.getText().toString(), "快来我的店铺看看吧！消费还有补贴哦！", true).show();
			break;
		case R.id.tv_shop_renew:
			Intent renew = new Intent(getActivity(),WebViewActivity.class);
			renew.putExtra("title", "会员中心");
			renew.putExtra("url", ApiUrls.accountHomeUrl+"?user_id="+acc.getUrl());
			renew.putExtra("titles", "true");
			startActivity(renew);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checks the matching tab only when it differs, so this callback and the tab listener do
		// not keep setting each other.
		if (position == 0) {
			if (toolTabs.getCheckedRadioButtonId() != R.id.radio_shop_tool)
				toolTabs.check(R.id.radio_shop_tool);
		} else {
			if (toolTabs.getCheckedRadioButtonId() != R.id.radio_shop_spreading)
				toolTabs.check(R.id.radio_shop_spreading);
		}
	}

	/**
	 * Three states: flag "1" with no expiry shows the not-paid block and hides the tabs; flag "1"
	 * with an expiry shows the paid block; any other flag shows the money and not-paid blocks.
	 */
	private static void updateLayout() {
		if(session.getLoginInfo().getLoginFlag().equals("1")){
			if (expireTime == 0 && trialExpireTime == 0) {
				moneyLayout.setVisibility(View.GONE);
				notPaidLayout.setVisibility(View.VISIBLE);
				paidLayout.setVisibility(View.GONE);
				toolTabs.setVisibility(View.GONE);
			} else {
				moneyLayout.setVisibility(View.GONE);
				paidLayout.setVisibility(View.VISIBLE);
				notPaidLayout.setVisibility(View.GONE);
			}
		}else {
			moneyLayout.setVisibility(View.VISIBLE);
			notPaidLayout.setVisibility(View.VISIBLE);
			paidLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onRefresh() {
		// Requests fresh shop details only when the flag is "1", and ends the pull indicator at
		// once instead of waiting for the reply.
		if(session.getLoginInfo().getLoginFlag().equals("1")){
			ShopService.getInstance().getShopGoods(handler, UserManager.getInstance().getCurrentUser().getUrl());
		}
		refreshView.setRefreshing(false);
	}
	@Override
	public void handleMessage(Message msg) {
		dismissProgress();
		// The success reply carries a JSONObject with shop_detail and user_detail objects, and the
		// user photo fills both the avatar and the background.
		if(msg.what == MessageCodes.SHOP_DETAIL_SUCCESS){
			JSONObject json = (JSONObject)msg.obj;
			JSONObject shop = json.optJSONObject("shop_detail");
			JSONObject user = json.optJSONObject("user_detail");
			ImageLoader.getInstance().displayImage(user.optString("photo"), photoView, headOptions);
			ImageLoader.getInstance().displayImage(user.optString("photo"), backgroundView, photoOptions);
			shopNameView.setText(user.optString("nickname")+"的店铺");
			// shop_status picks the header: "0" reapplies updateLayout; "1" sets the upgrade text
			// and hides the vip block; "2" hides the verify block and, unless is_special is "1",
			// also the badge and the deposit block.
			if(shop.optString("shop_status").equals("0")){
				updateLayout();
			}else if(shop.optString("shop_status").equals("1")){
				contentView.setText("只需补差价，即可成为大麦店");
				findView(R.id.shop_vip).setVisibility(View.GONE);
			}else if(shop.optString("shop_status").equals("2")){
				if(shop.optString("is_special").equals("1")){
					findView(R.id.shop_verifys).setVisibility(View.GONE);
				}else {
					vipBadge.setVisibility(View.GONE);
					findView(R.id.shop_deposits).setVisibility(View.GONE);
					findView(R.id.shop_verifys).setVisibility(View.GONE);
				}
			}
			// These figures are filled for every status, including one that matches none of the
			// branches above.
			todayTakeinView.setText(shop.optString("income_today"));
			allTakeinView.setText(shop.optString("income_count"));
			monthSellView.setText(shop.optString("num_month"));
			monthTakeinView.setText(shop.optString("income_month"));
		}else {
			// Any other message code is treated as an error, and its obj text is shown as a toast.
			showToast(msg.obj.toString());
		}
	}

}
