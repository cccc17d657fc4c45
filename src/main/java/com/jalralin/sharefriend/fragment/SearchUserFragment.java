/*
 * Shows a user search screen where spinners for sex, province, city and age and the checkboxes
 * feed search. Search clears the list, turns each choice into a request filter and asks UserApi
 * for page 1. Replies arrive in handleMessage, which appends users. SearchRefreshListener asks for
 * later pages with the same stored filters and pageNum, and ProvinceSelectedListener refills the
 * city spinner. Each spinner keeps a placeholder at position 0 that means no filter, and tapping a
 * user opens a private chat.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.jalralin.sharefriend.adapter.SpinnerAdapter;
import com.jalralin.sharefriend.adapter.UserListAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.util.CityRegions;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SearchUserFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * The package-visible fields here are read or changed by ProvinceSelectedListener and
	 * SearchRefreshListener.
	 */
	UserListAdapter adapter;
	private Spinner sexSpinner;
	private Spinner provinceSpinner;
	Spinner citySpinner;
	private Spinner ageSpinner;
	private CheckBox singleCheck;
	private CheckBox photoCheck;
	private CheckBox bossCheck;
	private SpinnerAdapter sexAdapter;
	private SpinnerAdapter ageAdapter;
	SpinnerAdapter cityAdapter;
	SpinnerAdapter provinceAdapter;
	/**
	 * Last page requested: search resets it to 1, onLoadMore raises it before each request, and
	 * handleMessage lowers it again when a page brings nothing back.
	 */
	int pageNum = 1;
	PullToRefreshListView listView;
	String userId;
	/**
	 * Filter values last built by search and reused by load-more requests; an empty string means
	 * no filter, and "Y" marks a ticked checkbox.
	 */
	String sex;
	String province;
	String city;
	String age;
	String singleFlag;
	String photoFlag;
	String bossFlag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_user_list, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The current user's URL value is sent as the user id in every filter request.
		userId = UserManager.getInstance().getCurrentUser().getUrl();

		adapter = new UserListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new SearchRefreshListener(this));

		sexSpinner = (Spinner) view.findViewById(R.id.sp_sex);
		provinceSpinner = (Spinner) view.findViewById(R.id.sp_province);
		citySpinner = (Spinner) view.findViewById(R.id.sp_city);
		ageSpinner = (Spinner) view.findViewById(R.id.sp_age);
		singleCheck = (CheckBox) view.findViewById(R.id.ck_single);
		photoCheck = (CheckBox) view.findViewById(R.id.ck_photo);
		bossCheck = (CheckBox) view.findViewById(R.id.ck_boss);

		sexAdapter = new SpinnerAdapter(getActivity());
		cityAdapter = new SpinnerAdapter(getActivity());
		provinceAdapter = new SpinnerAdapter(getActivity());
		ageAdapter = new SpinnerAdapter(getActivity());

		sexAdapter.setItems(Arrays.asList("性别", "男", "女"));
		ageAdapter.setItems(Arrays.asList("年龄", "20以下", "21-25", "26-30",
				"31-40", "41以上"));
		cityAdapter.setItems(Arrays.asList("城市"));

		// One extra slot puts the province placeholder at index 0, so each province position is
		// one more than its index in CityRegions.provinceNames.
		String[] provinces = new String[CityRegions.provinceNames.length + 1];
		provinces[0] = "省份";
		System.arraycopy(CityRegions.provinceNames, 0, provinces, 1,
				CityRegions.provinceNames.length);
		List<String> provinceList = Arrays.asList(provinces);
		provinceAdapter.setItems(provinceList);

		sexSpinner.setAdapter(sexAdapter);
		sexSpinner.setOnItemSelectedListener(this);
		citySpinner.setAdapter(cityAdapter);
		citySpinner.setOnItemSelectedListener(this);
		ageSpinner.setAdapter(ageAdapter);
		ageSpinner.setOnItemSelectedListener(this);
		provinceSpinner.setAdapter(provinceAdapter);
		// Province gets its own listener because it must refill the city list before searching.
		provinceSpinner
				.setOnItemSelectedListener(new ProvinceSelectedListener(this));

		sexSpinner.setSelection(0);
		citySpinner.setSelection(0);
		ageSpinner.setSelection(0);
		provinceSpinner.setSelection(0);

		view.findViewById(R.id.btn_search).setOnClickListener(this);
		view.findViewById(R.id.sp_provinces).setOnClickListener(this);
		view.findViewById(R.id.sp_citys).setOnClickListener(this);
		view.findViewById(R.id.sp_sexs).setOnClickListener(this);
		view.findViewById(R.id.sp_ages).setOnClickListener(this);
		singleCheck.setOnClickListener(this);
		photoCheck.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		// Requests page 1 before any selection has gone through search, so the filter fields are
		// still unset here.
		UserApi.getInstance().filterUsers(handler, userId, "1", sex, province,
				city, age, singleFlag, bossFlag, photoFlag);
		return view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the pull-to-refresh header takes the first list position
		ContactInfo2 contactInfo = (ContactInfo2) adapter.getItems().get(
				position - 1);
		if (contactInfo != null) {
			// Falls back to the username when the nickname is null or is the literal text "null".
			String name = contactInfo.getNickname() != null
					&& !contactInfo.getNickname().equals("null") ? contactInfo.getNickname()
					: contactInfo.getUsername();
			RongIM.getInstance().startPrivateChat(getActivity(),
					contactInfo.getUserId(), name);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sp_sexs:
			sexSpinner.performClick();
			break;
		case R.id.sp_provinces:
			provinceSpinner.performClick();
			break;
		case R.id.sp_ages:
			ageSpinner.performClick();
			break;
		case R.id.sp_citys:
			citySpinner.performClick();
			break;
		// Checkbox clicks pass 1 so that a request is sent even when every spinner is on its
		// placeholder.
		case R.id.ck_single:
			search(1);
			break;
		case R.id.ck_photo:
			search(1);
			break;
		case R.id.btn_search:
			search(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The sex, city and age spinners share this; search(0) sends nothing while every spinner
		// stays on its placeholder.
		search(0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void handleMessage(Message msg) {
		// Stops the pull indicator for both first-page and load-more replies.
		listView.onRefreshComplete();
		dismissProgress();
		if (msg.what == MessageCodes.FILTER_USERS_SUCCESS) {
			@SuppressWarnings("unchecked")
			ArrayList<ContactInfo2> list = (ArrayList<ContactInfo2>) msg.obj;
			if (list == null || list.size() == 0) {
				// Undoes the increment made by onLoadMore; for example, pageNum 3 with an empty
				// page goes back to 2, so the next pull asks for page 3 again.
				pageNum--;
			} else {
				adapter.getItems().addAll(list);
				adapter.notifyDataSetChanged();
			}
		} else if (msg.what == MessageCodes.FILTER_USERS_FAIL) {
			pageNum--;
		}
	}

	public void search(int isOk) {
		// Clearing first makes the new request's results replace the old list rather than add to
		// it.
		adapter.getItems().clear();
		adapter.notifyDataSetChanged();
		int i = sexSpinner.getSelectedItemPosition();
		// Maps spinner positions 0, 1 and 2 to "", "M" and "F".
		if (i == 0)
			sex = "";
		else if (i == 1) {
			sex = "M";
		} else if (i == 2) {
			sex = "F";
		}

		if (citySpinner.getSelectedItemPosition() == 0) {
			city = "";
		} else {
			// Cities and provinces are sent as their display text, not as their position.
			city = cityAdapter.getItemText(citySpinner.getSelectedItemPosition());
		}
		if (provinceSpinner.getSelectedItemPosition() == 0) {
			province = "";
		} else {
			province = provinceAdapter.getItemText(provinceSpinner.getSelectedItemPosition());
		}
		if (ageSpinner.getSelectedItemPosition() == 0) {
			age = "";
		} else {
			age = ageAdapter.getItemText(ageSpinner.getSelectedItemPosition());
		}
		singleFlag = singleCheck.isChecked() ? "Y" : "";
		bossFlag = bossCheck.isChecked() ? "Y" : "";
		photoFlag = photoCheck.isChecked() ? "Y" : "";

		// Each new search starts again from page 1, and load-more counts up from here.
		pageNum = 1;
		// For example, pressing the search button (isOk 0) with every spinner on its placeholder
		// clears the list and sends no request; any spinner filter, or a checkbox click, sends
		// one.
		if (isOk == 1 || !sex.equals("") || !province.equals("")
				|| !city.equals("") || !age.equals("")) {
			UserApi.getInstance().filterUsers(handler, userId, "1", sex,
					province, city, age, singleFlag, bossFlag, photoFlag);
		}
	}
}
