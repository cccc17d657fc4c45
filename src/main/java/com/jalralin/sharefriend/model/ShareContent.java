/*
 * Text record for shared content with plain accessors; values are stored unchanged and start null.
 */
package com.jalralin.sharefriend.model;

public final class ShareContent {
	private String title;
	private String description;
	private String shareText;
	/**
	 * Link URL is kept as a raw string and nothing here checks its format, so readers need to
	 * handle null or malformed text.
	 */
	private String linkUrl;
	private String platform;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public void setShareText(String shareText) { this.shareText = shareText; }
	public String getLinkUrl() { return linkUrl; }
	public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
	public String getPlatform() { return platform; }
	public void setPlatform(String platform) { this.platform = platform; }
}
