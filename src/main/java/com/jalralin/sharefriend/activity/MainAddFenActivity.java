/*
 * Shows an add-followers pager whose fragment list starts empty and is filled only once the server
 * reports whether the current user has submitted follow details. onCreate wires the pager and tabs
 * and, when online, fetches the current user through UserApi with this activity's handler. The
 * reply is handled in handlerMessage: "true" shows one page chosen by the "fen" extra, and
 * anything else opens EditUserActivity.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.TabPagerAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.fragment.MakeNumFragment;
import com.jalralin.sharefriend.fragment.SearchUserFragment;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.PrefsHelper;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class MainAddFenActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * The adapter holds this same list, so clearing or adding here and then calling
	 * notifyDataSetChanged changes the visible pages.
	 */
	private ArrayList fragments = new ArrayList();
	private RadioGroup tabGroup;
	ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private FragmentManager fragmentManager;
	private TextView titleView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
		setContentView(R.layout.activity_main_add_fen);
		
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

		findView(R.id.text_back).setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		viewPager = (ViewPager) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.mainfen_title);

		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));

		pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
		viewPager.setAdapter(pagerAdapter);
		
		// The launching intent must carry a "fen" string extra, or this lookup throws;
		// handlerMessage repeats the same lookup.
		if(getIntent().getExtras().getString("fen").equals("fens")) {
			titleView.setText("快速造粉");
		}
		
		// When offline only the toast appears and no fetch runs, so the pager stays at zero pages.
		if (!AppUtils.isNetworkAvailable(this)) {
			toast("当前网络不可用");
		} else {
			// 检测是否提交关注信息，以显示列表
			UserApi.getInstance().fetchUserById(handler, UserManager.getInstance().getCurrentUser().getUrl()); 
		}
	}

	public void onPageScrollStateChanged(int position) {

	}


	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// Page 0 maps to main_radio and every other page to tuan_radio, which keeps the tabs in
		// step with swipes.
		if (position == 0) {
			
			if (tabGroup.getCheckedRadioButtonId() != R.id.main_radio) {
				tabGroup.check(R.id.main_radio);
			}
				
			
			
		} else {
			if (tabGroup.getCheckedRadioButtonId() != R.id.tuan_radio) {
				tabGroup.check(R.id.tuan_radio);
			}
		}
	}

	// 回退键点击监听
	@Override
	public void onBackPressed() {
		finishAll();
	}

	// 返回键点击监听
	public void onClick(View v) {
		finishAll();
	}

	/**
	 * Rebuilds a two-page set, with search first and make-num second.
	 */
	public final void refreshFragments() {
		fragments.clear();
		fragments.add(new SearchUserFragment());
		fragments.add(new MakeNumFragment());
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void handlerMessage(Message msg) {
		dimissDialog();
		if (msg.what == MessageCodes.finishPage) {
			finish();
		} else if (msg.what == MessageCodes.submitUserFlag) {
			
			String result = (String) msg.obj;
			
			String userId = UserManager.getInstance().getCurrentUser().getUrl();
			// The flag is cached per user: a user URL u1 gives the key "submit_user_flag_u1".
			PrefsHelper.getInstance(this).putString("submit_user_flag_" + userId, result);
			// Only the exact string "true" passes; null or any other value takes the edit-profile
			// branch.
			if ("true".equals(result)) {
				// For "fens" only the make-num page is shown, otherwise only the search page, so
				// the pager ends with one page.
				if(getIntent().getExtras().getString("fen").equals("fens")) {
					fragments.clear();
					fragments.add(new MakeNumFragment());
					pagerAdapter.notifyDataSetChanged();		
				} else {
					fragments.clear();
					fragments.add(new SearchUserFragment());
		    		pagerAdapter.notifyDataSetChanged();
		    	}
			} else {
				// Passes care as "true" and the same "fen" value on, then finishes so Back does
				// not return here.
				Intent intent = new Intent(MainAddFenActivity.this,
						EditUserActivity.class);
				intent.putExtra("care", "true");
				intent.putExtra("fen", getIntent().getExtras().getString("fen"));
				startActivity(intent);
	    		finish();
			}
		}
	}

}
