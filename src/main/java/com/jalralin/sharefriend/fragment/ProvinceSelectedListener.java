/*
 * Rebuilds the city spinner whenever a province is chosen, then resets the city choice and reruns
 * the search on the owning fragment. Position 0 is the province placeholder, so choosing it leaves
 * only the city placeholder.
 */
package com.jalralin.sharefriend.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalralin.sharefriend.util.CityRegions;

import java.util.Arrays;
import java.util.List;

final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final SearchUserFragment fragment;

	ProvinceSelectedListener(SearchUserFragment searchUserFragment) {
		fragment = searchUserFragment;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			fragment.cityAdapter.setItems(Arrays.asList("城市"));
		} else {
			String cities[] = (String[]) CityRegions.provinceCityMap
					.get(fragment.provinceAdapter.getItems().get(
							position));
			// One extra slot keeps the city placeholder at index 0, the same layout as the
			// province list; for example, a province with 3 cities gives a 4-item list.
			String cityItems[] = new String[1 + cities.length];
			cityItems[0] = "城市";
			System.arraycopy(cities, 0, cityItems, 1, cities.length);
			List<String> list = Arrays.asList(cityItems);
			fragment.cityAdapter.setItems(list);
		}
		fragment.cityAdapter.notifyDataSetChanged();
		fragment.citySpinner.setSelection(0);
		fragment.search(0);
	}

	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
