/*
 * Shows five order-status pages in a ViewPager and keeps a RadioGroup of tabs matched to the
 * current page. Swiping calls onPageSelected, which checks the matching radio button. Tab changes
 * go to OrderTabListener. The back button and the back key both close with an animation.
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
import com.jalralin.sharefriend.fragment.OrderDeliveredFragment;
import com.jalralin.sharefriend.fragment.OrderDoneFragment;
import com.jalralin.sharefriend.fragment.OrderObligationsFragment;
import com.jalralin.sharefriend.fragment.OrderPaymentFragment;
import com.jalralin.sharefriend.fragment.OrderReturnFragment;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class OrderActivity extends BasesActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private RadioGroup tabGroup;
	private FragmentManager fragmentManager;
	private TabPagerAdapter pagerAdapter;
	ViewPager viewPager;

	@Override
	public final void dispatchMessage(Message msg) {
	}

	@Override
	public void onBackPressed() {
		closeWithAnimation();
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		fragmentManager = getSupportFragmentManager();
		tabGroup = (RadioGroup) findView(R.id.order_tool);

		viewPager = (ViewPager) findView(R.id.order_content);
		// The order the fragments are added in sets each page's index: obligations, payment,
		// delivered, return, done. The case numbers in onPageSelected must use the same indices.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new OrderObligationsFragment(1));
		fragments.add(new OrderPaymentFragment(1));
		fragments.add(new OrderDeliveredFragment(1));
		fragments.add(new OrderReturnFragment(1));
		fragments.add(new OrderDoneFragment(1));
		pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(new OrderTabListener(this));
		findView(R.id.text_back).setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The radio button is checked only when it is not already selected. Positions outside 0–4
		// change nothing.
		switch (position) {
		case 0:// 待付款
			if (tabGroup.getCheckedRadioButtonId() != R.id.order_obligations) {
				tabGroup.check(R.id.order_obligations);
			}
			break;
		case 1:// 待发货
			if (tabGroup.getCheckedRadioButtonId() != R.id.order_payment) {
				tabGroup.check(R.id.order_payment);
			}
			break;
		case 2:// 待收货
			if (tabGroup.getCheckedRadioButtonId() != R.id.order_delivered) {
				tabGroup.check(R.id.order_delivered);
			}
			break;
		case 3:// 退货
			if (tabGroup.getCheckedRadioButtonId() != R.id.order_return) {
				tabGroup.check(R.id.order_return);
			}
			break;
		case 4:// 完成
			if (tabGroup.getCheckedRadioButtonId() != R.id.order_done) {
				tabGroup.check(R.id.order_done);
			}
			break;
		}
	}
}
