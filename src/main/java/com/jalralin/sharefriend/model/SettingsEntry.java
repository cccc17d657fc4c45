/*
 * Name, value and hint strings for one entry, each stored as given by its setter.
 */
package com.jalralin.sharefriend.model;

public final class SettingsEntry {
	private String name;
	private String value;
	private String hint;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setValue(String value) { this.value = value; }
	public void setHint(String hint) { this.hint = hint; }
}
