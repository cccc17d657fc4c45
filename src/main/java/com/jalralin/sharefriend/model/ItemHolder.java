/*
 * Holds a numeric type, a name and an untyped list that two getters expose under different names.
 */
package com.jalralin.sharefriend.model;

import java.util.ArrayList;

public final class ItemHolder {
	// 一个相册: 照片数, 名称, 照片 (KeyValueItem)
	private int type;
	private String name;
	private ArrayList items;

	public int getType() { return type; }
	public String getName() { return name; }
	public ArrayList getItems() { return items; }
	/**
	 * Same list object as getItems.
	 */
	public ArrayList getImageList() { return items; }
	public void setType(int type) { this.type = type; }
	public void setName(String name) { this.name = name; }
	public void setItems(ArrayList items) { this.items = items; }
}
