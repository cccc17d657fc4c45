/*
 * User record written through field-named setters and read through getters named differently, each
 * returning one stored string unchanged.
 */
package com.jalralin.sharefriend.model;

public final class StyleInfo {
	private String nickname;
	private String userId;
	private String photo;
	private String isBrand;
	private String isVip;
	private String isIm;
	private String isSpecial;
	private String money;

	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public void setPhoto(String photo) { this.photo = photo; }
	public void setIsBrand(String isBrand) { this.isBrand = isBrand; }
	public void setIsVip(String isVip) { this.isVip = isVip; }
	public void setIsIm(String isIm) { this.isIm = isIm; }
	public void setIsSpecial(String isSpecial) { this.isSpecial = isSpecial; }
	public void setMoney(String money) { this.money = money; }

	/**
	 * Readers map as follows: getName returns nickname, getAvatar photo, getWheat isVip, getWheats
	 * isIm, getAuthStatus isSpecial, and getBond money, so setIsVip("1") makes getWheat() return
	 * "1".
	 */
	public String getName() { return nickname; }
	public String getAvatar() { return photo; }
	public String getWheat() { return isVip; }
	public String getWheats() { return isIm; }
	public String getAuthStatus() { return isSpecial; }
	public String getBond() { return money; }
}
