/*
 * Shows the signed-in user's income figures and, when the reply reports list data, opens a share
 * dialog listing the income entries. onCreateView binds the four income views. Only when the
 * stored login status is "1" does it ask NoticeApi for income detail since the time last saved for
 * this user, or since a fixed default when none is saved. The reply comes back through
 * handleMessage. On success, handleMessage first stores the time captured in onCreateView as the
 * user's new last-seen time. It then fills the views, passes the v-prefixed figures to
 * SpreadFragment2 and builds the dialog text.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.NoticeApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.DetailedDao;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.ShareDialog;
import com.jalralin.wzh.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoneyFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;

	private TextView yesterdayText; // 昨日收益
	private TextView cumulativeText; // 累计收益
	private TextView todayText; // 今日收益
	private TextView balanceText; // 账户余额
	/**
	 * Read once in onCreateView; its getUrl() value is the key for both the request and the stored
	 * time row.
	 */
	private AccountInfo user; // 载入现在用户信息

	private DetailedDao lastSeenStore; // 保存通知时间数据库
	/**
	 * Captured before the request is sent, not when the reply arrives, so the saved value marks
	 * when this fetch started.
	 */
	private long lastSeenTime; // 保存现在通知时间

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_money, null);
		// Only warns; the views are still bound and the request is still sent when offline.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			showToast("当前网络不可用");
		}

		yesterdayText = (TextView) findView(R.id.spread_yesterday);
		cumulativeText = (TextView) findView(R.id.spread_cumulative);
		todayText = (TextView) findView(R.id.spread_today);
		balanceText = (TextView) findView(R.id.spread_balance);
		user = UserManager.getInstance().getCurrentUser();
		/**
		 * 拉取通知 先判断是否已登录 在判断有没有用上次登录的数据，有用上次的，没有用新的
		 */
		LoginDao loginDao = new LoginDao(getActivity());
		lastSeenStore = new DetailedDao(getActivity());
		lastSeenTime = System.currentTimeMillis();
		// No request is sent unless the status is "1", so in that case handleMessage never runs
		// and the views are left untouched.
		if (loginDao.getLogin().getStatus().equals("1")) {
			// A count above zero means an earlier successful reply stored a time for this user, so
			// that stored value replaces the fixed default.
			if (lastSeenStore.countByUserId(user.getUrl()) > 0) {
				NoticeApi.getInstance().fetchIncomeDetail(handler, user.getUrl(),
						lastSeenStore.getTimeByUserId(user.getUrl()));
			} else {
				NoticeApi.getInstance().fetchIncomeDetail(handler, user.getUrl(),
						"1199116800");
			}
		}

		return rootView;
	}

	@Override
	public void handleMessage(Message msg) {
		dismissProgress();

		if (msg.what != MessageCodes.NOTICE_FAIL
				&& msg.what == MessageCodes.NOTICE_SUCCESS) {
			JSONObject object = (JSONObject) msg.obj;
			// Updates the user's row when one exists and inserts one otherwise, so repeated
			// successes do not add a second row for the same user from this path.
			if (lastSeenStore.countByUserId(user.getUrl()) > 0) {
				lastSeenStore.updateTime(user.getUrl(), lastSeenTime + "");
			} else {
				lastSeenStore.insert(user.getUrl(), lastSeenTime + "");
			}

			// optJSONObject returns null for a missing key, and these objects are read without
			// checks, so the reply must carry income_detail, bonus and income_list objects.
			JSONObject incomeObject = object.optJSONObject("income_detail");
			JSONObject bonusObject = object.optJSONObject("bonus");
			yesterdayText.setText(incomeObject.optString("income_yesterday"));
			cumulativeText.setText(incomeObject.optString("income_count"));
			todayText.setText(incomeObject.optString("income_today"));
			balanceText.setText(incomeObject.optString("balance"));
			SpreadFragment2.setSpreadData(
					incomeObject.optString("vincome_yesterday"),
					incomeObject.optString("vincome_count"),
					incomeObject.optString("vincome_today"),
					incomeObject.optString("vbalance"));

			JSONObject listObject = object.optJSONObject("income_list");
			// Only when has_data is true is the dialog built; otherwise just the figures change.
			if (listObject.optBoolean("has_data")) {
				JSONArray contentArray = listObject.optJSONArray("income_list");
				String incomeListText = "";
				// Each entry is followed by a newline, e.g. entries "a" and "b" give "a\nb\n".
				for (int i = 0; i < contentArray.length(); i++) {
					incomeListText += contentArray.optString(i) + "\n";
				}
				new ShareDialog(getActivity(), "",
						incomeObject.optString("vincome_today"),
						bonusObject.optString("share_url"), bonusObject.optString("share_title"),
						bonusObject.optString("share_text"), incomeListText, 1).create().show();
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

}
