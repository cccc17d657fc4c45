// Stand-in for RongCloud IMLib's Discussion (io.rong.imlib.model.Discussion): a discussion group and its name.
package io.rong.imlib.model;

public class Discussion {

	private String name;

	public Discussion(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
