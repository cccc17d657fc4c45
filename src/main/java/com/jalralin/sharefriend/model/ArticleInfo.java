/*
 * Holds one article's id, title, link, image, summary and time as strings, built either empty and
 * filled by setters or all at once.
 */
package com.jalralin.sharefriend.model;

public final class ArticleInfo {
	private String id;
	private String title;
	private String url;
	private String image;
	private String summary;
	private String time;

	public ArticleInfo() {
	}

	/**
	 * Arguments are taken in field order (id, title, url, image, summary, time); swapping two
	 * strings still compiles without any warning.
	 */
	public ArticleInfo(String id, String title, String url, String image, String summary, String time) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.image = image;
		this.summary = summary;
		this.time = time;
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
