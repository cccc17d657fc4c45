/*
 * Title/content/time/url record with a nullable read flag, where setText and setSelected write
 * title and read under other names.
 */
package com.jalralin.sharefriend.model;

public final class Notice {
	private String title;
	private String content;
	private String time;
	private String url;
	/**
	 * Boxed Boolean: it is null until set, and unboxing a null getRead() into a boolean throws
	 * NullPointerException.
	 */
	private Boolean read;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public Boolean getRead() { return read; }
	public void setRead(Boolean read) { this.read = read; }

	// 搜索分类 (SearchKeysCallback): 名称 / 是否选中
	public void setText(String text) { this.title = text; }
	public void setSelected(Boolean selected) { this.read = selected; }
}
