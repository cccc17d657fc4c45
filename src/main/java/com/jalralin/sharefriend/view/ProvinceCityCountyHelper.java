/*
 * Finds a province name's index in CityRegions.provinceNames by exact equals, falling back to 0
 * for an unknown or null name.
 */
package com.jalralin.sharefriend.view;

import com.jalralin.sharefriend.util.CityRegions;

/**
 * 地区选择器用: 省名在省列表里的位置
 */
public final class ProvinceCityCountyHelper {

	/**
	 * @return 省的位置, 找不到时为第一个
	 */
	public int getProvinceIndex(String province) {
		for (int i = 0; i < CityRegions.provinceNames.length; i++) {
			if (CityRegions.provinceNames[i].equals(province)) {
				return i;
			}
		}
		return 0;
	}
}
