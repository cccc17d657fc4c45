/*
 * Keeps the order fragment's pager in step with its four order-status radio buttons: each checked
 * button id maps to one page index from 0 to 3, and the pager moves to that page.
 */
package com.jalralin.sharefriend.fragment;

import android.widget.RadioGroup;

import com.jalralin.wzh.R;

final class OrderTabListener implements RadioGroup.OnCheckedChangeListener{
    
    final OrderTabFragment fragment;
    
    OrderTabListener(OrderTabFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup rgp, int checkedId) {
        // A case moves the pager only when it is not already on the target page, so re-checking
        // the current tab does nothing.
        switch (checkedId) {
            case R.id.orderto_nopayment:
                if(fragment.viewPager.getCurrentItem() != 0){
                    fragment.viewPager.setCurrentItem(0);
                }
                break;

            case R.id.orderto_payment:
                if(fragment.viewPager.getCurrentItem() != 1){
                    fragment.viewPager.setCurrentItem(1);
                }
                break;

            case R.id.orderto_delivered:
                if(fragment.viewPager.getCurrentItem() != 2){
                    fragment.viewPager.setCurrentItem(2);
                }
                break;

            case R.id.orderto_refund:
                if(fragment.viewPager.getCurrentItem() != 3){
                    fragment.viewPager.setCurrentItem(3);
                }
                break;
                
            // Ids other than the four tabs are ignored.
            default:
                break;
        }
    }
}
