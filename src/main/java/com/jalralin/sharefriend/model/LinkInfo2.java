/*
 * Four-string record of name, url, icon and type with plain accessors; values are stored as given,
 * null included.
 */
package com.jalralin.sharefriend.model;

public final class LinkInfo2 {
	private String name;
	private String url;
	private String icon;
	private String type;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
