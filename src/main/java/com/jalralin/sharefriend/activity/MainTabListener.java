/*
 * Syncs the main screen's pager with its radio tabs: main_radio selects page 0 and tuan_radio page
 * 1, and other ids are ignored.
 */
package com.jalralin.sharefriend.activity;

import android.widget.RadioGroup;

import com.jalralin.wzh.R;

final class MainTabListener implements RadioGroup.OnCheckedChangeListener{
	final MainShareActivity activity;
	
	MainTabListener(MainShareActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup rgp, int checkedId) {
		switch (checkedId) {
		case R.id.main_radio:
			// Skips setCurrentItem when page 0 is already showing.
			if(activity.viewPager.getCurrentItem() != 0){
				activity.viewPager.setCurrentItem(0);
			}
			break;
			
		case R.id.tuan_radio:
			if(activity.viewPager.getCurrentItem() != 1){
				activity.viewPager.setCurrentItem(1);
			}
			break;
			
		default:
			break;
		}
	}
}
