/*
 * Moves the shop ViewPager to the page matching the checked radio tab: the tool tab to page 0 and
 * the spreading tab to page 1.
 */
package com.jalralin.sharefriend.fragment;

import android.widget.RadioGroup;

import com.jalralin.wzh.R;

final class TabCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	final ShopFragment fragment;

	TabCheckListener(ShopFragment shopFragment) {
		fragment = shopFragment;
	}

	public void onCheckedChanged(RadioGroup group, int checkId) {
		switch (checkId){
		case R.id.radio_shop_tool:
			// Skipping a page that is already current keeps this listener and onPageSelected from
			// re-triggering each other.
			if (fragment.viewPager.getCurrentItem() != 0) 
				fragment.viewPager.setCurrentItem(0);
			break;
		case R.id.radio_shop_spreading:
			if (fragment.viewPager.getCurrentItem() != 1) 
				fragment.viewPager.setCurrentItem(1);	
			break;
		default:
			break;
		
		}
	}
}
