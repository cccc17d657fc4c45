/*
 * Tag record of code, name, color and sort-order strings.
 */
package com.jalralin.sharefriend.model;

public final class TagInfo {
	private String code;
	private String name;
	private String color;
	/**
	 * Sort order stays text, so sorting by it compares characters and puts "10" before "2" unless
	 * parsed.
	 */
	private String sortOrder;

	public void setCode(String code) { this.code = code; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setColor(String color) { this.color = color; }
	public String getSortOrder() { return sortOrder; }
	public void setSortOrder(String sortOrder) { this.sortOrder = sortOrder; }
}
