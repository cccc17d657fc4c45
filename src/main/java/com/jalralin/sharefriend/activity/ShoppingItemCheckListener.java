/*
 * Records a group's new checked state and recomputes the select-all box the same way
 * ShoppingGroupCheckListener does, without touching the group's items or redrawing the list.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.adapter.ShoppingAdapter;

final class ShoppingItemCheckListener implements ShoppingAdapter.OnGroupCheckedListener {
    final ShoppingActivity activity;

    ShoppingItemCheckListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupChecked(int groupPosition, boolean isChecked) {
        activity.cartGroups.get(groupPosition).setSelected(isChecked);
        // An empty cartGroups list leaves allCheck as it was.
        for (int j = 0; j < activity.cartGroups.size(); j++) {
            if (!activity.cartGroups.get(j).isSelected()) {
                activity.allCheck.setChecked(false);
                break;
            } else {
                activity.allCheck.setChecked(true);
            }
        }
    }
}
