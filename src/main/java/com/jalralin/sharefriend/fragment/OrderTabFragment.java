/*
 * Hosts four business order lists in a ViewPager and keeps a RadioGroup of tabs in step with the
 * page that is shown. onCreateView builds the pages, all in type 2, and hands them to a
 * TabPagerAdapter. It then registers this fragment for page changes and an OrderTabListener for
 * tab changes. onPageSelected maps each page index to its radio button, so the page order in the
 * list must match that mapping.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.jalralin.sharefriend.adapter.TabPagerAdapter;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class OrderTabFragment extends BaseFragment implements OnPageChangeListener,OnClickListener{
	private View rootView;
	private RadioGroup toolGroup;

	private TabPagerAdapter pagerAdapter;	
	private FragmentManager fragmentManager;
	/**
	 * Package-visible, so other classes in this package, such as the listener on the radio group,
	 * can reach the pager.
	 */
	ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_orderto, null);
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			showToast("当前网络不可用");
		}
		// Uses the child manager so the pages belong to this fragment rather than to the activity.
		fragmentManager = getChildFragmentManager();
		toolGroup = (RadioGroup) findView(R.id.orderto_tools);
		viewPager = (ViewPager) findView(R.id.orderto_content);

		// The position in this list is the page index: 0 pending, 1 paid, 2 delivered, 3 return.
		// onPageSelected depends on this order.
		ArrayList fragments = new ArrayList();
		fragments.add(new OrderObligationsFragment(2));
		fragments.add(new OrderPaymentFragment(2));
		fragments.add(new OrderDeliveredFragment(2));
		fragments.add(new OrderReturnFragment(2));
		pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		toolGroup.setOnCheckedChangeListener(new OrderTabListener(this));

		return rootView;
	}

	private View findView(int id){
		return rootView.findViewById(id);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {


	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Checks a button only when it is not already checked, so the group's change listener
		// fires only for a real switch. Example: swiping to page 2 checks orderto_delivered.
		// Indexes outside 0..3 are ignored.
		switch (position) {
			case 0:
				if (toolGroup.getCheckedRadioButtonId() != R.id.orderto_nopayment) {
					toolGroup.check(R.id.orderto_nopayment);
				}
				break;
			case 1:
				if (toolGroup.getCheckedRadioButtonId() != R.id.orderto_payment) {
					toolGroup.check(R.id.orderto_payment);
				}
				break;
			case 2:
				if (toolGroup.getCheckedRadioButtonId() != R.id.orderto_delivered) {
					toolGroup.check(R.id.orderto_delivered);
				}
				break;
			case 3:
				if (toolGroup.getCheckedRadioButtonId() != R.id.orderto_refund) {
					toolGroup.check(R.id.orderto_refund);
				}
				break;
			default:
				break;
		}
	}



}
