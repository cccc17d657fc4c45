/*
 * Five-string record filled by setters, where getTitle returns the value set by setAuthorId and
 * getDate returns the value set by setImages, so setImages("x") makes getDate() return "x".
 */
package com.jalralin.sharefriend.model;

public final class ShareSummary {
	private String discoverId;
	private String authorId;
	private String viewCount;
	private String content;
	private String images;

	public void setDiscoverId(String discoverId) { this.discoverId = discoverId; }
	public void setAuthorId(String authorId) { this.authorId = authorId; }
	public void setViewCount(String viewCount) { this.viewCount = viewCount; }
	public void setContent(String content) { this.content = content; }
	public void setImages(String images) { this.images = images; }

	public String getTitle() { return authorId; }
	public String getDate() { return images; }
}
