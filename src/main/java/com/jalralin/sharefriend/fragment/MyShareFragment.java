/*
 * Drives a parcel-number screen where the user types a tracking number and an optional remark.
 * From there the user can look the number up in a web page, save it to their account, or open the
 * saved list. Saving needs a stored login state of "1", a network connection and a non-empty
 * number. It then hands the work to ExpressManager with this fragment's handler, and the reply
 * returns through handleMessage. The number field is prefilled from the hosting activity's launch
 * intent.
 */
package com.jalralin.sharefriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalralin.sharefriend.activity.FedexListActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.ExpressManager;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.SwipeBackHelper;
import com.jalralin.wzh.R;

public final class MyShareFragment extends BaseFragment implements
		OnClickListener {

	private EditText numberInput;
	private EditText remarkInput;
	private Button searchButton;
	private Button saveButton;
	private Button listButton;
	/**
	 * Captured in onCreateView; its "id", "no" and "time" extras fill the three fields below.
	 */
	private Intent launchIntent;

	private String fedexNo;
	private String fedexId;
	private long fedexTime;

	@Override
	public final void handleMessage(Message msg) {
		// Every reply closes the progress indicator first; only EXPRESS_ADDED also confirms the
		// save with a toast.
		dismissProgress();
		if (msg.what == MessageCodes.EXPRESS_ADDED) {

			showToast("单号已保存!");
		}
	}

	@Override
	public final void onClick(View v) {
		// Buttons are matched by identity against fields assigned in onCreateView, so that method
		// must have run first; the back text has no field and is matched by its id.
		if (v == searchButton) {
			String num = numberInput.getText().toString();
			if (TextUtils.isEmpty(num)) {
				showToast("请输入单号！");
				return;
			}
			// 	跳转到网页查询
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("title","单号查询");
			// The field text is appended as typed, so entering ABC123 loads expressBaseUrl
			// followed by ABC123.
			intent.putExtra("url", ApiUrls.expressBaseUrl + num);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		} else if (v == saveButton) {
			
			// Login is checked before network and input, so a logged-out user goes straight to the
			// login screen without either check.
			boolean isLogin = new LoginDao(getActivity()).getLogin().getLoginState().equals("1");
			if (isLogin) {

				if (!AppUtils.isNetworkConnected(getActivity())) {
					showToast("当前网络不可用");
					return;
				}
				String remarkStr = remarkInput.getText().toString();
				String numStr = numberInput.getText().toString();
				// Only the number is required; an empty remark is still sent.
				if (TextUtils.isEmpty(numStr)) {
					showToast("请输入单号！");
					return;
				}
				ExpressManager.getInstance().addExpress(handler,
						UserManager.getInstance().getCurrentUser().getUserId(),
						numStr, remarkStr);
			} else {
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			}
		} else if (v == listButton) {
			Intent intent = new Intent(getActivity(), FedexListActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.text_back) {
			hideKeyboard(getActivity(), null);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fedex_search, null);
		// Only warns; the screen is still built offline, and saving checks the network again.
		if (!AppUtils.isNetworkConnected(getActivity())) {
			showToast("当前网络不可用");
		}
		view.findViewById(R.id.text_back)
				.setOnClickListener(this);
		numberInput = (EditText) view.findViewById(R.id.num);
		remarkInput = (EditText) view.findViewById(R.id.remark);
		saveButton = (Button) view.findViewById(R.id.save_fedex);
		listButton = (Button) view.findViewById(R.id.fedex_list);
		searchButton = (Button) view.findViewById(R.id.fedex_search);
		saveButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		launchIntent = getActivity().getIntent();
		fedexId = launchIntent.getStringExtra("id");
		fedexNo = launchIntent.getStringExtra("no");
		// Falls back to the current time when the intent carries no "time" extra.
		fedexTime = launchIntent.getLongExtra("time",
				System.currentTimeMillis());
		// A missing "no" extra yields null, which leaves the field empty.
		numberInput.setText(fedexNo);
		SwipeBackHelper swipeBackHelper = new SwipeBackHelper(getActivity());
		view.findViewById(R.id.ll_second).setOnTouchListener(swipeBackHelper.touchListener);
		view.findViewById(R.id.ll_seconds).setOnTouchListener(swipeBackHelper.touchListener);
		return view;
	}

}
