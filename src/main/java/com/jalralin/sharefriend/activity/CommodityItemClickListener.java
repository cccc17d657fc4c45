/*
 * Opens ClassificationActivity for the tapped row of the activity's details list.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalralin.sharefriend.model.Notice;

final class CommodityItemClickListener implements AdapterView.OnItemClickListener {
    final CommoditysActivity activity;

    CommodityItemClickListener(CommoditysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, ClassificationActivity.class);
        // The id extra is always 14. typeId takes the Notice's content and name takes its url,
        // both read at the tapped position, so position must index into details.
        intent.putExtra("id", 14);
        intent.putExtra("typeId", ((Notice) this.activity.details.get(position)).getContent());
        intent.putExtra("name", ((Notice) this.activity.details.get(position)).getUrl());
        this.activity.startActivity(intent);
    }
}
