/*
 * Maps five radio tabs of the order screen to pager pages: order_obligations 0, order_payment 1,
 * order_delivered 2, order_return 3 and order_done 4; any other id leaves the pager as it is.
 */
package com.jalralin.sharefriend.activity;

import android.widget.RadioGroup;

import com.jalralin.wzh.R;

final class OrderTabListener implements RadioGroup.OnCheckedChangeListener{
    
    final OrderActivity activity;
    
    OrderTabListener(OrderActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup rgp, int checkedId) {
        switch (checkedId) {
            case R.id.order_obligations:
                // Each case compares getCurrentItem with its target first, so reselecting the tab
                // of the page already showing does nothing.
                if(activity.viewPager.getCurrentItem() != 0){
                    activity.viewPager.setCurrentItem(0);
                }
                break;

            case R.id.order_payment:
                if(activity.viewPager.getCurrentItem() != 1){
                    activity.viewPager.setCurrentItem(1);
                }
                break;

            case R.id.order_delivered:
                if(activity.viewPager.getCurrentItem() != 2){
                    activity.viewPager.setCurrentItem(2);
                }
                break;

            case R.id.order_return:
                if(activity.viewPager.getCurrentItem() != 3){
                    activity.viewPager.setCurrentItem(3);
                }
                break;

            // order_done maps to page 4 here but to page 2 in OrderManagementTabListener, because
            // each listener drives its own activity's pager.
            case R.id.order_done:
                if(activity.viewPager.getCurrentItem() != 4){
                    activity.viewPager.setCurrentItem(4);
                }
                break;
                
            default:
                break;
        }
    }
}
