/*
 * Pairs one string with a boolean flag; the flag is primitive, so it reads false until
 * setEnabled(true) is called.
 */
package com.jalralin.sharefriend.model;

public final class KeyValueItem {
	// 相册里的一张照片: 路径, 是否选中
	private String value;
	private boolean enabled;

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
