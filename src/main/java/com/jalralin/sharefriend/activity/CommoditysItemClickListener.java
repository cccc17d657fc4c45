/*
 * Reacts to a tap in the kinds list by calling selectKind with the position, then setting read to
 * true on the tapped Notice and false on all others before redrawing the list.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalralin.sharefriend.model.Notice;

final class CommoditysItemClickListener implements AdapterView.OnItemClickListener {

	final CommoditysActivity commoditysActivity;

	CommoditysItemClickListener(CommoditysActivity activity) {
		this.commoditysActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		commoditysActivity.selectKind(position);
		// Clearing every flag first leaves exactly one entry true.
		for (int j = 0; j < commoditysActivity.kinds.size(); j++)
			((Notice) commoditysActivity.kinds.get(j)).setRead(Boolean.valueOf(false));
		((Notice) commoditysActivity.kinds.get(position)).setRead(Boolean.valueOf(true));
		commoditysActivity.kindsAdapter.notifyDataSetChanged();
	}
}
