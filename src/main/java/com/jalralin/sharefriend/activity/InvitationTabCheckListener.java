/*
 * Keeps InvitationActivity's pager in step with its three radio tabs. Each radio id maps to page
 * 0, 1 or 2, and the pager only moves when it is not already on that page.
 */
package com.jalralin.sharefriend.activity;

import android.widget.RadioGroup;

import com.jalralin.wzh.R;

final class InvitationTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final InvitationActivity activity;

    InvitationTabCheckListener(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Ids other than the three tab radios are ignored.
            default:
                return;
            case R.id.not_radio:
                // The check skips setCurrentItem when the pager already shows that page, avoiding
                // a redundant page switch.
                if (this.activity.pager.getCurrentItem() != 0)
                    this.activity.pager.setCurrentItem(0);
                return;
            case R.id.purchasea_radio:
                if (this.activity.pager.getCurrentItem() != 1)
                    this.activity.pager.setCurrentItem(1);
                return;
            case R.id.purchaseb_radio:
                if (this.activity.pager.getCurrentItem() != 2)
                    this.activity.pager.setCurrentItem(2);
                return;
        }
    }
}
