/*
 * Returns true for every group click, consuming it so the expandable list's default expand or
 * collapse on tap does not happen.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class SettlementGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final SettlementActivity host;

    SettlementGroupClickBlocker(SettlementActivity host) {
        this.host = host;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
