package com.jalralin.sharefriend.model;

public final class StateValue
{

	private String value;

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
