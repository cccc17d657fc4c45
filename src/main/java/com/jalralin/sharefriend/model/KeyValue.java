/*
 * Key/value string pair whose getId and getName return the key and the value under other names.
 */
package com.jalralin.sharefriend.model;

public final class KeyValue {
	private String key;
	private String value;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }

	// 商品分类: id / type_name
	public String getId() { return key; }
	public String getName() { return value; }
}
