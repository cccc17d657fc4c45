/*
 * Hosts three order tabs in a ViewPager, with a RadioGroup above it acting as the tab bar. The
 * fragments at positions 0, 1 and 2 match the order_all, order_to and order_done buttons. Swiping
 * calls onPageSelected, which checks the matching button. Tapping a button is handled by
 * OrderManagementTabListener. Both back paths close the screen with closeWithAnimation.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.jalralin.sharefriend.BasesActivity;
import com.jalralin.sharefriend.adapter.TabPagerAdapter;
import com.jalralin.sharefriend.fragment.OrderAllFragment;
import com.jalralin.sharefriend.fragment.OrderDoneFragment;
import com.jalralin.sharefriend.fragment.OrderTabFragment;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class OrderManagementActivity extends BasesActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private RadioGroup toolGroup;
	ViewPager viewPager;
	private FragmentManager fragmentManager;
	private TabPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordermanagement);
		
		fragmentManager = getSupportFragmentManager();
		toolGroup = (RadioGroup)findView(R.id.order_tool);
		viewPager = (ViewPager)findView(R.id.order_content);
		// The order of this list sets the page positions that onPageSelected maps to buttons.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new OrderAllFragment());
		fragments.add(new OrderTabFragment());
		fragments.add(new OrderDoneFragment(2));
		adapter = new TabPagerAdapter(fragmentManager, fragments);
		
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		
		toolGroup.setOnCheckedChangeListener(new OrderManagementTabListener(this));
		findView(R.id.text_back).setOnClickListener(this);
	}

	@Override
	public final void dispatchMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			closeWithAnimation();
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			// Checks the button only when it isn't already checked, since check() fires the
			// group's listener, which can in turn move the pager.
			if(toolGroup.getCheckedRadioButtonId()!=R.id.order_all){
				toolGroup.check(R.id.order_all);
			}
			break;
		case 1:
			if(toolGroup.getCheckedRadioButtonId()!=R.id.order_to){
				toolGroup.check(R.id.order_to);
			}
			break;
		case 2:
			if(toolGroup.getCheckedRadioButtonId()!=R.id.order_done){
				toolGroup.check(R.id.order_done);
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}
}
