/*
 * Mutable holder for one String. Every getter here returns that same value, and setValue and
 * setText both replace it, so the alternative names are interchangeable.
 */
package com.jalralin.sharefriend.model;

public final class StateValue
{

	private String value;

	public StateValue() {
	}

	public StateValue(String value) {
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	// LoginDao / StateDao 里的叫法: 同一个值
	public String getText() { return value; }
	public void setText(String text) { this.value = text; }
	public String getStatus() { return value; }
	public String getLoginFlag() { return value; }
	public String getLoginState() { return value; }
	public String getType() { return value; }
}
