/*
 * Text-only record of ranking and descriptive fields for one item, filled and read through setters
 * and getters that neither convert nor check values.
 */
package com.jalralin.sharefriend.model;

public final class ItemMeta {
	/**
	 * Rank is a string, so sorting by it compares text: "10" sorts before "9" unless the caller
	 * parses it first.
	 */
	private String rank;
	private String title;
	private String subtitle;
	private String status;
	private String category;
	private String level;
	/**
	 * Score is also unparsed text and stays null if never set.
	 */
	private String score;
	private String tagline;
	private String remarks;
	private String location;

	public String getRank() { return rank; }
	public void setRank(String rank) { this.rank = rank; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSubtitle() { return subtitle; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getLevel() { return level; }
	public void setLevel(String level) { this.level = level; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getTagline() { return tagline; }
	public void setTagline(String tagline) { this.tagline = tagline; }
	public void setRemarks(String remarks) { this.remarks = remarks; }
	public void setLocation(String location) { this.location = location; }
}
