/*
 * Applies a shop group's checkbox to the cart: each item in the group gets the same enabled state,
 * the group is marked, the select-all box is recomputed and the list is redrawn.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.adapter.ShoppingAdapter;
import com.jalralin.sharefriend.model.FriendInfo;

final class ShoppingGroupCheckListener implements ShoppingAdapter.OnGroupClickListener {
    final ShoppingActivity activity;

    ShoppingGroupCheckListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupClick(int groupPosition, boolean isChecked) {
        for (FriendInfo info : activity.cartGroups.get(groupPosition).getItems()) {
            info.setEnabled(isChecked);
        }
        activity.cartGroups.get(groupPosition).setSelected(isChecked);
        // Select-all ends up true only if every group is selected: for groups [yes, no, yes] it is
        // set true, then false, and the loop stops. With no groups it keeps its old state.
        for (int j = 0; j < activity.cartGroups.size(); j++) {
            if (!activity.cartGroups.get(j).isSelected()) {
                activity.allCheck.setChecked(false);
                break;
            } else {
                activity.allCheck.setChecked(true);
            }
        }
        activity.cartAdapter.notifyDataSetChanged();
    }
}
