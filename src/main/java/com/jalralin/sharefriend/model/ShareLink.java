/*
 * Link record with image and target URLs, each readable through two getters.
 */
package com.jalralin.sharefriend.model;

public final class ShareLink {
	private String id;
	private String title;
	private String content;
	private String imageUrl;
	private String linkUrl;

	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getLinkUrl() { return linkUrl; }
	public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }

	/**
	 * getImgUrl and getToUrl return the same fields as getImageUrl and getLinkUrl, so
	 * setImageUrl("a") makes both getImageUrl() and getImgUrl() return "a".
	 */
	public String getImgUrl() { return imageUrl; }
	public String getToUrl() { return linkUrl; }
}
