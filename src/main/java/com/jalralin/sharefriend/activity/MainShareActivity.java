/*
 * Hosts the share screen: a two-page pager of history and saved-list fragments, fixed at creation,
 * with a radio tab group kept in step with the current page. The add-share control opens
 * PublishedActivity, while the back control and the system Back key both call finishAll.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.jalralin.sharefriend.adapter.TabPagerAdapter;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.fragment.HistoryFragment;
import com.jalralin.sharefriend.fragment.SaveListFragment;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class MainShareActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private RadioGroup tabGroup;
	ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private FragmentManager fragmentManager;

	private LoginDao sessionManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_share);
		
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		sessionManager = new LoginDao(this);
		findView(R.id.text_back).setOnClickListener(this);
		
		findViewById(R.id.add_share).setOnClickListener(this);
		
		fragmentManager = getSupportFragmentManager();
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		viewPager = (ViewPager) findViewById(R.id.content);

		// 添加自定义的Fragment
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HistoryFragment());
		fragments.add(new SaveListFragment());

		pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(new MainTabListener(this));
	}

	/**
	 * This override neither calls super nor writes to outState, so no instance state is saved for
	 * this activity or its fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 selects tuan_radio; with two pages, that means page 1.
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

	/**
	 * Messages sent to this activity's handler are ignored.
	 */
	@Override
	public void handlerMessage(Message msg) {
	}
	
	
	//回退键点击监听
	@Override
	public void onBackPressed() {
		finishAll();
	}

	//返回键和其他控件的 点击监听
	@Override
	public void onClick(View v) {
		// Only add_share opens the publish screen; every other registered view, here text_back,
		// closes through finishAll.
		if (v.getId() ==  R.id.add_share) {
			startActivity(new Intent(MainShareActivity.this, PublishedActivity.class));
 		} else {
			finishAll();
		}
	}
	
}
