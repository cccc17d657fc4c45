/*
 * Id/label/value record whose id is read back through getResult, so setId("3") makes getResult()
 * return "3".
 */
package com.jalralin.sharefriend.model;

public final class OptionItem {
	private String id;
	private String label;
	private String value;

	public void setId(String id) { this.id = id; }
	public void setLabel(String label) { this.label = label; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }

	public String getResult() { return id; }
}
