/*
 * Mutable holder for one entry's text fields plus an on/off flag, filled through setters and read
 * back through getters with no validation or conversion.
 */
package com.jalralin.sharefriend.model;

public final class FriendInfo {
	/**
	 * All string fields start null and stay null until their setter runs, so readers must handle
	 * null for any field the producer did not fill.
	 */
	private String id;
	private String title;
	private String content;
	private String author;
	private String avatar;
	private String time;
	private String location;
	private String tag;
	private String link;
	private String cover;
	private String remark;
	/**
	 * Primitive flag, so an entry that never had setEnabled called reads as false rather than
	 * null.
	 */
	private boolean enabled;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public void setAuthor(String author) { this.author = author; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public void setTime(String time) { this.time = time; }
	public void setLocation(String location) { this.location = location; }
	public String getTag() { return tag; }
	public void setTag(String tag) { this.tag = tag; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getCover() { return cover; }
	public void setCover(String cover) { this.cover = cover; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
