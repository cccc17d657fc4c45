/*
 * Fragment showing four earnings figures. The TextViews are static, so setSpreadData can update
 * them from anywhere while the view exists. onCreateView binds them, and onDestroyView clears
 * them.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

public final class SpreadFragment2 extends BaseFragment implements OnClickListener {
	private View rootView;
	/**
	 * Shared by every instance, so the figures always go to the most recently created view.
	 */
	private static TextView yesterdayText, cumulativeText, todayText,
			balanceText;

	public static void setSpreadData(String yesterday, String cumulative,
			String today, String balance) {
		// Before onCreateView, or after onDestroyView, this check makes updates do nothing. All
		// four views are bound and cleared together, so checking one is enough.
		if (yesterdayText == null) {
			return;
		}
		yesterdayText.setText(yesterday);
		cumulativeText.setText(cumulative);
		todayText.setText(today);
		balanceText.setText(balance);
	}

	private View findView(int id) {
		return this.rootView.findViewById(id);
	}

	@Override
	public final void handleMessage(Message msg) {
		dismissProgress();
	}

	@Override
	public final void onClick(View v) {

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_money, null);
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			showToast("当前网络不可用");
		}
		yesterdayText = (TextView) findView(R.id.spread_yesterday);
		cumulativeText = (TextView) findView(R.id.spread_cumulative);
		todayText = (TextView) findView(R.id.spread_today);
		balanceText = (TextView) findView(R.id.spread_balance);
		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		// The statics are cleared only when they still belong to this instance's view. That way, a
		// newer instance's bound views survive the older one being destroyed.
		if (this.rootView != null && yesterdayText == findView(R.id.spread_yesterday)) {
			yesterdayText = null;
			cumulativeText = null;
			todayText = null;
			balanceText = null;
		}
		super.onDestroyView();
	}
}
