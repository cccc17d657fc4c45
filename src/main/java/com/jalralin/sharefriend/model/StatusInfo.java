/*
 * Mutable record of nine text fields and an active flag, where each field has a setter and a
 * getter that returns the stored value unchanged, or null for strings never set.
 */
package com.jalralin.sharefriend.model;

public final class StatusInfo {
	private String title;
	private String subtitle;
	private String message;
	/**
	 * Code is a string, so comparisons need equals rather than ==, and null means it was never
	 * set.
	 */
	private String code;
	private String reason;
	private String detail;
	private String tip;
	private String note;
	private String extra;
	/**
	 * Primitive flag that reads false until setActive(true) is called.
	 */
	private boolean active;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSubtitle() { return subtitle; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getReason() { return reason; }
	public void setReason(String reason) { this.reason = reason; }
	public String getDetail() { return detail; }
	public void setDetail(String detail) { this.detail = detail; }
	public String getTip() { return tip; }
	public void setTip(String tip) { this.tip = tip; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public boolean isActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
}
