package com.jalralin.sharefriend.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
    final MakeNumFragment owner;

    ProvinceSelectListener(MakeNumFragment makeNumFragment) {
        owner = makeNumFragment;
    }

    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        String selectedProvince = (String) owner.provinceSpinner.getSelectedItem();
        List cities = (List) owner.cityMap.get(selectedProvince);
        owner.cityAdapter.setItems(cities);
        owner.cityAdapter.notifyDataSetChanged();
    }

    public void onNothingSelected(AdapterView adapterView) {

    }
}
