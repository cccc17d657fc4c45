/*
 * Plain pair of strings, each stored by its setter without any check.
 */
package com.jalralin.sharefriend.model;

public final class KeyValuePair {
	private String key;
	private String value;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public void setValue(String value) { this.value = value; }
}
