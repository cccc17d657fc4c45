/*
 * Two-string pair written only through setVip and setIm, which fill key and value respectively.
 */
package com.jalralin.sharefriend.model;

public final class KeyValueEntry {
	private String key;
	private String value;

	public String getKey() { return key; }
	public String getValue() { return value; }

	// user_detail: is_vip / is_im
	public void setVip(String vip) { this.key = vip; }
	public void setIm(String im) { this.value = im; }
}
