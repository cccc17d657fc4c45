/*
 * Serializable bean that holds two kinds of record in one object: the title, text, link, image and
 * URL fields used when sharing, and the bonus fields filled when a bonus entry is parsed. Callers
 * fill it through setters and read back a smaller set through getters. Several accessors with
 * different names reach the same field, so a value set under one name shows up under another:
 * setShareTitle feeds getTitle, and setShareText feeds getDescription and getDesc. Every field is
 * a String and stays null until set.
 */
package com.jalralin.sharefriend.model;

import java.io.Serializable;

public final class BonusInfo implements Serializable
{
	private String title; //标题

	private String content; // 完整内容

	private String shareType; // 分享类型

	private String shareUrl;  // 分享地址

	private String shareTime; // 分享时间


	/** 超链 */
	private String link;

	/** 图片地址 */
	private String imageUrl;

	/** 描述 */
	private String description;

	private String extra1; // 备用属性1

	private String extra2; // 备用属性2

	private String extra3; // 备用属性3

	private String extra4; // 备用属性4

	private String extra5; // 备用属性5


	public String getTitle() {
		return title;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getContent() {
		return content;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getLink() {
		return link;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getDescription() {
		return description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	// 红包 (UserManager.parseBonus)
	private String bonusId;

	private String type; // regist / bills / login

	private String money;

	private String win;

	private String note;

	private String status;

	private String userId;

	public String getBonusId() { return bonusId; }
	public void setBonusId(String bonusId) { this.bonusId = bonusId; }
	/**
	 * Alias of getBonusId; both read the same field.
	 */
	public String getId() { return bonusId; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public void setMoney(String money) { this.money = money; }
	public void setWin(String win) { this.win = win; }
	public void setNote(String note) { this.note = note; }
	public void setStatus(String status) { this.status = status; }
	/**
	 * setStatus, setClaimStatus and setDisplayStatus all overwrite the single status field, so
	 * whichever runs last wins.
	 */
	public void setClaimStatus(String status) { this.status = status; }
	public void setDisplayStatus(String status) { this.status = status; }
	public void setUserId(String userId) { this.userId = userId; }

	// 分享用: share_title / share_text / share_img / share_url
	public void setShareTitle(String shareTitle) { this.title = shareTitle; }
	public void setShareText(String shareText) { this.description = shareText; }
	public String getDesc() { return description; }
	public void setShareImg(String shareImg) { this.imageUrl = shareImg; }
	/**
	 * Reads shareUrl, which only setShareUrl writes; link is a separate field.
	 */
	public String getUrl() { return shareUrl; }
}
