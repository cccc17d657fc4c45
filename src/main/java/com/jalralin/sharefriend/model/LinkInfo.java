/*
 * Seven-string record with a setter and a getter for each field, where each getter returns the
 * last value set, or null.
 */
package com.jalralin.sharefriend.model;

public final class LinkInfo {
	// 微信预支付: appid, noncestr, package, partnerid, prepayid, timestamp, sign
	private String name;
	private String url;
	private String path;
	private String label;
	private String value;
	private String type;
	private String note;

	public void setName(String name) { this.name = name; }
	public void setUrl(String url) { this.url = url; }
	public void setPath(String path) { this.path = path; }
	public void setLabel(String label) { this.label = label; }
	public void setValue(String value) { this.value = value; }
	public void setType(String type) { this.type = type; }
	public void setNote(String note) { this.note = note; }
	public String getName() { return name; }
	public String getUrl() { return url; }
	public String getPath() { return path; }
	public String getLabel() { return label; }
	public String getValue() { return value; }
	public String getType() { return type; }
	public String getNote() { return note; }
}
