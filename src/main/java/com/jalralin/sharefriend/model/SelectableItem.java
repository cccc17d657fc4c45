/*
 * Name/value entry with a selected flag and a typed list of FriendInfo; the list is stored and
 * returned by reference, and the flag reads false until set.
 */
package com.jalralin.sharefriend.model;

import java.util.List;

public final class SelectableItem {
	private String name;
	private String value;
	private List<FriendInfo> items;
	private boolean selected;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public List<FriendInfo> getItems() { return items; }
	public void setItems(List<FriendInfo> items) { this.items = items; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
}
