/*
 * Reloads FoundFragment's grid when the sort radio changes. The adapter is emptied and redrawn,
 * then page 1 of 10 is requested with sort value "2" for time_radio or "3" for hotspot_radio.
 */
package com.jalralin.sharefriend.fragment;

import android.widget.RadioGroup;

import com.jalralin.sharefriend.api2.DiscoverManager;
import com.jalralin.wzh.R;

import java.util.ArrayList;

final class FoundSortListener implements RadioGroup.OnCheckedChangeListener {
    final FoundFragment fragment;

    FoundSortListener(FoundFragment foundFragment) {
        fragment = foundFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.time_radio:
                // Emptying first keeps items of the old sort off screen while the new page loads.
                // Other checked ids do nothing.
                fragment.adapter.setItems(new ArrayList());
                fragment.adapter.notifyDataSetChanged();
                DiscoverManager.getInstance().fetchDiscoverPage(fragment.handler, "1", "10", "2",fragment.userId);
                break;
            case R.id.hotspot_radio:
                fragment.adapter.setItems(new ArrayList());
                fragment.adapter.notifyDataSetChanged();
                DiscoverManager.getInstance().fetchDiscoverPage(fragment.handler, "1", "10", "3",fragment.userId);
                break;
        }
    }
}
