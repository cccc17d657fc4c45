/*
 * Mutable record of nineteen text fields and one untyped list, filled field by field through
 * setters and read through getters. No method derives one value from another, so each getter
 * returns exactly what its setter last stored, or null if that setter never ran.
 */
package com.jalralin.sharefriend.model;

import java.util.ArrayList;

public final class GoodsInfo {
	// 订单 (OrderDetailInfoCallback); items 是 StatusInfo
	private String id;
	private String title;
	private String author;
	private String authorAvatar;
	private String image;
	private String location;
	private String category;
	private String tag;
	private String level;
	private String status;
	private String url;
	private String code;
	private String extra;
	/**
	 * Raw ArrayList: the element type is not checked here, so callers cast each element
	 * themselves, and a wrong cast fails only when the element is read. The list is stored by
	 * reference, so changes made through getItems show up in the list the caller passed to
	 * setItems, and the other way round.
	 */
	private ArrayList items;
	private String date;
	private String content;
	private String source;
	/**
	 * Price and unit are kept as separate unparsed strings, so any arithmetic or formatting has to
	 * parse price first and handle null or non-numeric text.
	 */
	private String price;
	private String unit;
	private String note;

	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getAuthorAvatar() { return authorAvatar; }
	public void setAuthorAvatar(String authorAvatar) { this.authorAvatar = authorAvatar; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getTag() { return tag; }
	public void setTag(String tag) { this.tag = tag; }
	public String getLevel() { return level; }
	public void setLevel(String level) { this.level = level; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public void setCode(String code) { this.code = code; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public ArrayList getItems() { return items; }
	public void setItems(ArrayList items) { this.items = items; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getUnit() { return unit; }
	public void setUnit(String unit) { this.unit = unit; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
}
