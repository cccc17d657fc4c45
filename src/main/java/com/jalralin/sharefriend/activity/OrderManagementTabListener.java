/*
 * Keeps the order management pager in step with its radio tabs: order_all shows page 0, order_to
 * page 1 and order_done page 2, and other ids are ignored.
 */
package com.jalralin.sharefriend.activity;

import android.widget.RadioGroup;

import com.jalralin.wzh.R;

final class OrderManagementTabListener implements RadioGroup.OnCheckedChangeListener{
    
    final OrderManagementActivity activity;
    
    OrderManagementTabListener(OrderManagementActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup rgp, int checkedId) {
        switch (checkedId) {
            case R.id.order_done:
                // Each case calls setCurrentItem only when the pager is not already on its target
                // page.
                if(activity.viewPager.getCurrentItem() != 2){
                    activity.viewPager.setCurrentItem(2);
                }
            // The cases are not in page order; each id has a fixed page index.
            break;
            
            case R.id.order_all:
                if(activity.viewPager.getCurrentItem() != 0){
                    activity.viewPager.setCurrentItem(0);
                }
                break;

            case R.id.order_to:
                if(activity.viewPager.getCurrentItem() != 1){
                    activity.viewPager.setCurrentItem(1);
                }
                break;
                
            default:
                break;
        }
    }
}
