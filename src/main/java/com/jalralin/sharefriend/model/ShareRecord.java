/*
 * Mutable record of text fields plus an untyped list, set and read through accessors that return
 * stored values unchanged.
 */
package com.jalralin.sharefriend.model;

import java.util.ArrayList;

public final class ShareRecord {
	// 订单 (UserOrderListCallback); images 是 DeviceInfo
	private String id;
	private String title;
	private String content;
	private String author;
	private String avatar;
	private String link;
	private String date;
	/**
	 * Tags are one string, not a list, so any splitting is up to the reader.
	 */
	private String tags;
	private String extra;
	/**
	 * Raw ArrayList stored by reference: its element type is not enforced here, so readers cast
	 * each element and a mismatch surfaces only at use. Edits made through getImages change the
	 * list that was given to setImages.
	 */
	private ArrayList images;
	private String location;

	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setContent(String content) { this.content = content; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTags() { return tags; }
	public void setTags(String tags) { this.tags = tags; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public ArrayList getImages() { return images; }
	public void setImages(ArrayList images) { this.images = images; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
}
