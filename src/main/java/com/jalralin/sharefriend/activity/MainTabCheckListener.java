/*
 * Maps MainAddFenActivity's two radio tabs to viewPager pages 0 and 1. The pager only moves when
 * it is on another page, and other ids do nothing.
 */
package com.jalralin.sharefriend.activity;

import android.widget.RadioGroup;

import com.jalralin.wzh.R;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainAddFenActivity activity;

    MainTabCheckListener(MainAddFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            default:
                return;
            case R.id.main_radio:
                if (this.activity.viewPager.getCurrentItem() != 0)
                    this.activity.viewPager.setCurrentItem(0);
                return;

            // The tuan tab is the last case, so reaching the end of the switch returns without an
            // explicit return.
            case R.id.tuan_radio:

                if (this.activity.viewPager.getCurrentItem() != 1)

                    this.activity.viewPager.setCurrentItem(1);

        }

    }

}
