/*
 * Holds a name, address and phone, and is also filled with article data through alias setters.
 */
package com.jalralin.sharefriend.model;

public final class ContactInfo {
	private String name;
	private String address;
	private String phone;

	public ContactInfo() {
	}

	public ContactInfo(String name, String address, String phone) {
		this.name = name;
		this.address = address;
		this.phone = phone;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }

	// 推荐文章 (ArticleListCallback): title / image_url / article_url
	public void setTitle(String title) { this.name = title; }
	/**
	 * After these setters, getName returns the title, getAddress the image url and getPhone the
	 * article url.
	 */
	public void setImageUrl(String imageUrl) { this.address = imageUrl; }
	public void setArticleUrl(String articleUrl) { this.phone = articleUrl; }
}
