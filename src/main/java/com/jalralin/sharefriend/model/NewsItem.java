/*
 * Mutable record of text fields plus an untyped list, filled through setters and read through
 * getters that return stored values unchanged.
 */
package com.jalralin.sharefriend.model;

import java.util.ArrayList;

public final class NewsItem {
	// 店铺详情 (ShopDetailInfoCallback); items 是商品分类 KeyValue
	private String id;
	private String title;
	private String content;
	private String extra;
	private String author;
	private String time;
	private String location;
	private String image;
	private String link;
	private String category;
	/**
	 * Raw list stored by reference: elements are not type-checked here, so a wrong cast by a
	 * reader fails only when the element is used, and edits made through getItems reach the
	 * caller's list.
	 */
	private ArrayList items;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setTitle(String title) { this.title = title; }
	public void setContent(String content) { this.content = content; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public void setAuthor(String author) { this.author = author; }
	public void setTime(String time) { this.time = time; }
	public void setLocation(String location) { this.location = location; }
	public void setImage(String image) { this.image = image; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public ArrayList getItems() { return items; }
	public void setItems(ArrayList items) { this.items = items; }
}
