/*
 * Refills the city spinner with the cities the activity's map holds for whichever province is
 * selected.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener{
	final MakeNumActivity activity;
	
	CategorySpinnerListener(MakeNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The province comes from the province spinner itself, not from parent or position.
		String province = (String) activity.provinceSpinner.getSelectedItem();
		List<String> data = activity.cityMap.get(province);
		// Without notifyDataSetChanged the city spinner would keep showing the previous province's
		// entries.
		activity.cityAdapter.setItems(data);
		activity.cityAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// DO NOTHING
	}

}
