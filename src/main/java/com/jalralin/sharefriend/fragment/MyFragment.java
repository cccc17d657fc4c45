/*
 * Builds the profile page. For a logged-in session (stored status "1") it shows the user's name,
 * phone, id, WeChat number and rounded avatar, and requests wallet figures. Otherwise it shows the
 * log-in prompt. Wallet replies reach handleMessage, which writes four values taken from the first
 * list entry; pull-to-refresh repeats the same request. The avatar options, the user and the
 * profile views are static, so setProfile can update the most recently created page from other
 * code once onCreateView has run. onClick routes each registered view to an activity, a phone
 * call, a dialog or a chat.
 */
package com.jalralin.sharefriend.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalralin.sharefriend.activity.BlackListActivity;
import com.jalralin.sharefriend.activity.EditUserActivity;
import com.jalralin.sharefriend.activity.FedexListActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.MyFoundActivity;
import com.jalralin.sharefriend.activity.OrderActivity;
import com.jalralin.sharefriend.activity.SettingActivity;
import com.jalralin.sharefriend.activity.ShoppingActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.api2.WalletService;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.ShareContent;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.sharefriend.view.PullToRefreshView;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public final class MyFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshView.OnRefreshListener {

	private View rootView;
	/**
	 * Public and static so other code can display images with the same placeholder, caching and
	 * rounding settings; rebuilt on every onCreateView.
	 */
	public static DisplayImageOptions avatarOptions;
	/**
	 * Assigned only when the session is logged in; otherwise it keeps whatever an earlier
	 * onCreateView stored, or null.
	 */
	private static AccountInfo user;
	private static ImageView avatarView;
	private static LinearLayout loginLayout;
	private static LinearLayout notLoginLayout;
	/**
	 * Login record store; status "1" is the logged-in value tested throughout this class.
	 */
	private LoginDao session;

	private static TextView nickNameText;
	private static TextView mobileText;
	private static TextView wxText;
	private static TextView wsText;
	private PullToRefreshView refreshView;

	private TextView otherMoneyText;
	private TextView vMoneyText;
	private TextView loveText;
	private TextView discoversText;

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * 注册控件点击事件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_v_my, null);
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			showToast("当前网络不可用");
		}

		session = new LoginDao(getActivity());
		// Must run before the views are filled below, because that block reads this user's fields.
		if (session.getLogin().getStatus().equals("1")) {
			user = UserManager.getInstance().getCurrentUser();
		}
		// The same drawable is shown while loading, for an empty URI and on failure;
		// RoundedBitmapDisplayer rounds the corners with radius 125.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.my_head)
				.showImageForEmptyUri(R.drawable.my_head)
				.showImageOnFail(R.drawable.my_head).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(125)).build();

		nickNameText = (TextView) findView(R.id.tv_nick_name);
		mobileText = (TextView) findView(R.id.tv_nick_mobile);
		avatarView = (ImageView) findView(R.id.iv_photo);
		wsText = (TextView) findView(R.id.tv_ws_no);
		wxText = (TextView) findView(R.id.tv_wx_no);

		otherMoneyText = (TextView) findView(R.id.my_othermoney);
		vMoneyText = (TextView) findView(R.id.my_vmoneyvalue);
		loveText = (TextView) findView(R.id.my_love);
		discoversText = (TextView) findView(R.id.my_discovers);

		loginLayout = (LinearLayout) findView(R.id.my_login);
		notLoginLayout = (LinearLayout) findView(R.id.my_not_login);

		refreshView = (PullToRefreshView) findView(R.id.my_scroll);
		// This fragment is the refresh listener, so a pull calls onRefresh.
		refreshView.setOnRefreshListener(this);

		// Exactly one of the two layouts is made visible and the other GONE, so the logged-in and
		// logged-out panels never show together.
		if (session.getLogin().getStatus().equals("1")) {
			findView(R.id.my_login).setVisibility(View.VISIBLE);
			findView(R.id.my_not_login).setVisibility(View.GONE);

			// getSummary is shown on the nickname line and getCover after the phone label; getUrl
			// is the id also sent with the wallet request and several click actions.
			nickNameText.setText((user.getSummary()));
			mobileText.setText("手机号：" + user.getCover());
			wsText.setText("示例ID：" + user.getUrl());
			// When getExtra is null, an empty string is shown after the label instead of the text
			// "null".
			wxText.setText("微信号："
					+ (user.getExtra() == null ? "" : user.getExtra()));
			ImageLoader.getInstance().displayImage(user.getLocation(),
					avatarView, avatarOptions);
			// The wallet figures are filled later, when the reply reaches handleMessage.
			WalletService.getInstance().requestWallet(handler, user.getUrl());
		} else {
			findView(R.id.my_not_login).setVisibility(View.VISIBLE);
			findView(R.id.my_login).setVisibility(View.GONE);
		}
		// Listeners are registered in both login states; clicks that read the current user assume
		// a signed-in user.
		findView(R.id.layout_user_info).setOnClickListener(this);
		findView(R.id.my_kuaidi).setOnClickListener(this);
		findView(R.id.my_money).setOnClickListener(this);
		findView(R.id.my_found).setOnClickListener(this);
		findView(R.id.layout_black).setOnClickListener(this);
		findView(R.id.feed_back).setOnClickListener(this);
		findView(R.id.setting).setOnClickListener(this);
		findView(R.id.official_phone).setOnClickListener(this);
		findView(R.id.official_phones).setOnClickListener(this);
		findView(R.id.exit).setOnClickListener(this);
		findView(R.id.my_not_logins).setOnClickListener(this);
		findView(R.id.my_shopping).setOnClickListener(this);
		findView(R.id.interested_commodity).setOnClickListener(this);
		findView(R.id.my_order).setOnClickListener(this);

		return rootView;
	}

	/**
	 * 加载数据
	 */
	public static void setProfile(String url, String userName, String wxNo) {
		// Called from outside with new profile data; it uses the static views and options, so
		// onCreateView must have run first or they are null.
		ImageLoader.getInstance().displayImage(url, avatarView, avatarOptions);
		nickNameText.setText(userName);
		// Plain string concatenation, so a null wxNo would appear as "微信号：null".
		wxText.setText("微信号：" + wxNo);

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Requests new figures only when logged in; the refresh indicator is cleared right away,
		// without waiting for the reply.
		if (session.getLogin().getStatus().equals("1")) {
			WalletService.getInstance().requestWallet(handler, user.getUrl());
		}
		refreshView.setRefreshing(false);
	}

	/**
	 * The wallet reply is a list of ShareContent whose first element carries the values: title and
	 * description go to the two money views, link URL and platform to the love and discover views.
	 */
	@Override
	public void handleMessage(Message msg) {
		dismissProgress();
		// Only WALLET_SUCCESS updates the views; any other code just dismisses the progress
		// indicator.
		if (msg.what != MessageCodes.WALLET_FAIL
				&& msg.what == MessageCodes.WALLET_SUCCESS) {
			// The list must hold at least one element, because get(0) is read without a size
			// check.
			ArrayList<ShareContent> list = (ArrayList<ShareContent>) msg.obj;
			// The literal text "null" is shown as "0.0"; any other text is shown unchanged.
			if (!list.get(0).getTitle().equals("null")) {
				otherMoneyText.setText(list.get(0).getTitle());
			} else {
				otherMoneyText.setText("0.0");
			}

			if (!list.get(0).getDescription().equals("null")) {
				vMoneyText.setText(list.get(0).getDescription());
			} else {
				vMoneyText.setText("0.0");
			}

			// No "null" replacement here; these two values are shown as received.
			loveText.setText(list.get(0).getLinkUrl());
			discoversText.setText(list.get(0).getPlatform());
		}
	}

	@Override
	public void onClick(View v) {
		// Fetched again on every click and shadows the static field, so it reflects the manager's
		// current user rather than the one seen at creation.
		AccountInfo user = UserManager.getInstance().getCurrentUser();
		switch (v.getId()) {
		// 点击登录
		case R.id.my_not_logins:
			Intent login = new Intent(getActivity(), LoginActivity.class);
			// The flag is passed as the string "true", not a boolean extra.
			login.putExtra("my", "true");
			startActivity(login);
			break;
		// 点击我的钱包
		case R.id.my_money:
			Intent wallet = new Intent(getActivity(), WebViewActivity.class);
			wallet.putExtra("title", "我的钱包");
			// For example, a user id of 42 gives accountUrl followed by "?user_id=42"; "titles" is
			// also sent as the string "true".
			wallet.putExtra("url", ApiUrls.accountUrl + "?user_id="
					+ user.getUrl());
			wallet.putExtra("titles", "true");
			startActivity(wallet);
			break;
		// 点击我的快递
		case R.id.my_kuaidi:
			Intent kuaidi = new Intent(getActivity(), FedexListActivity.class);
			startActivity(kuaidi);
			break;
		// 点击拨打官方电话
		case R.id.official_phone:
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// needs the CALL_PHONE permission; both phone ids dial the same number.
			Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ "4000000000"));
			startActivity(phone);
			break;
		case R.id.official_phones:
			Intent phones = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ "4000000000"));
			startActivity(phones);
			break;
		// 点击我的购物车
		case R.id.my_shopping:
			Intent intents = new Intent(getActivity(), ShoppingActivity.class);
			startActivity(intents);
			break;
		// 跳转编辑用户界面
		case R.id.layout_user_info:
			Intent intentProfile = new Intent(getActivity(),
					EditUserActivity.class);
			startActivity(intentProfile);
			break;
		// 跳转黑名单界面
		case R.id.layout_black:
			Intent intentBlack = new Intent(getActivity(),
					BlackListActivity.class);
			startActivity(intentBlack);
			break;
		// 跳转设置界面
		case R.id.setting:
			Intent intentSetting = new Intent(getActivity(),
					SettingActivity.class);
			startActivity(intentSetting);
			break;
		// 点击退出登录提示
		case R.id.exit:
			// Only shows the confirmation dialog; no session state is changed in this method.
			ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),
					"注销提示", "您确定要注销登录吗？", "确定", 4);
			confirmDialog.create().show();
			break;
		// 点击意见反馈
		case R.id.feed_back:
			// Feedback opens a RongIM private chat with a fixed target id and title.
			RongIM.getInstance().startPrivateChat(getActivity(), "78", "示例团队");
			break;
		// 跳转发现界面
		case R.id.my_found:
			Intent intentfound = new Intent(getActivity(), MyFoundActivity.class);
			intentfound.putExtra("title", "我的发现");
			// Reads the current user again; it must not be null here.
			intentfound.putExtra("userId", UserManager.getInstance()
					.getCurrentUser().getUrl());
			startActivity(intentfound);
			break;
		// 跳转感兴趣商品界面
		case R.id.interested_commodity:
			Intent intentCommodity = new Intent(getActivity(),
					WebViewActivity.class);
			intentCommodity.putExtra("title", "感兴趣商品");
			intentCommodity.putExtra("url", ApiUrls.loveGoodsListUrl + "?user_id="
					+ UserManager.getInstance().getCurrentUser().getUrl());
			intentCommodity.putExtra("titles", "true");
			startActivity(intentCommodity);
			break;
		case R.id.my_order:
			Intent intentOreder = new Intent(getActivity(), OrderActivity.class);
			startActivity(intentOreder);
			// Called right after startActivity so that this transition applies to the order
			// screen; no other case sets one.
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		}

	}
}
