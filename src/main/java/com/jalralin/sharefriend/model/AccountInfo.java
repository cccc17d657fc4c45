/*
 * Carries a user account as plain string fields, many of them exposed under several alternative
 * getter and setter names. Aliases share storage, so whichever setter ran last decides what every
 * alias returns; setTime followed by setExpiredTime, for example, leaves getTime returning the
 * second value. Only contactInfo holds a nested object, and privileges has no setter here.
 */
package com.jalralin.sharefriend.model;

public final class AccountInfo {
	private String userId;
	private String title;
	private String mobileNo;
	private String screenName;
	private String author;
	private String expiredTime;
	private String photo;
	private String balance;
	private String role;
	private String intro;
	private String vipStatus;
	private String vipLevel;
	private String weixin;
	private String name;
	private String noteText;
	private String followers;
	private String logo;
	private String displayNumber;
	private String imToken;
	private String interest;
	private String occupation;
	private String hasRef;
	private String isManager;
	private String avatar;
	private String nickname;
	private String gender;
	private String note;
	private ContactInfo2 contactInfo;
	/**
	 * Starts as an empty string and is never reassigned in this class, so getPrivileges does not
	 * return null.
	 */
	private String privileges = "";

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public void setTitle(String title) { this.title = title; }
	public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
	public void setScreenName(String screenName) { this.screenName = screenName; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public void setExpiredTime(String expiredTime) { this.expiredTime = expiredTime; }
	public void setPhoto(String photo) { this.photo = photo; }
	public void setBalance(String balance) { this.balance = balance; }
	public void setRole(String role) { this.role = role; }
	public void setIntro(String intro) { this.intro = intro; }
	public void setVipStatus(String vipStatus) { this.vipStatus = vipStatus; }
	public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
	public void setWeixin(String weixin) { this.weixin = weixin; }
	public void setName(String name) { this.name = name; }
	public void setNoteText(String noteText) { this.noteText = noteText; }
	public void setFollowers(String followers) { this.followers = followers; }
	public void setLogo(String logo) { this.logo = logo; }
	public void setDisplayNumber(String displayNumber) { this.displayNumber = displayNumber; }
	public void setImToken(String imToken) { this.imToken = imToken; }
	public void setInterest(String interest) { this.interest = interest; }
	public void setOccupation(String occupation) { this.occupation = occupation; }
	public void setHasRef(String hasRef) { this.hasRef = hasRef; }
	public void setIsManager(String isManager) { this.isManager = isManager; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public void setContactInfo(ContactInfo2 contactInfo) { this.contactInfo = contactInfo; }

	// 同一个值的其他叫法 (UserDao 按列名设置, 各界面按旧名读取)
	public void setUrl(String url) { this.userId = url; }
	/**
	 * getUrl, getUid, getAvatarPath and getId all return userId, so setUrl also changes what
	 * getUserId reports.
	 */
	public String getUrl() { return userId; }
	public String getUid() { return userId; }
	public String getAvatarPath() { return userId; }
	public String getId() { return userId; }
	/**
	 * Cover shares mobileNo, so setCover overwrites the mobile number and getCover returns it.
	 */
	public void setCover(String cover) { this.mobileNo = cover; }
	public String getCover() { return mobileNo; }
	/**
	 * Summary maps to screenName, location to photo, time to expiredTime, category to balance and
	 * contentText to role.
	 */
	public void setSummary(String summary) { this.screenName = summary; }
	public String getSummary() { return screenName; }
	public void setLocation(String location) { this.photo = location; }
	public String getLocation() { return photo; }
	public void setTime(String time) { this.expiredTime = time; }
	public String getTime() { return expiredTime; }
	public void setCategory(String category) { this.balance = category; }
	public void setContentText(String contentText) { this.role = contentText; }
	/**
	 * setLevel and getLevel use the vipStatus field, while setStatus and getStatus use vipLevel.
	 */
	public void setLevel(String level) { this.vipStatus = level; }
	public String getLevel() { return vipStatus; }
	public void setStatus(String status) { this.vipLevel = status; }
	public String getStatus() { return vipLevel; }
	/**
	 * These read-only aliases return weixin, displayNumber, imToken, hasRef and isManager in turn,
	 * and each is filled only through its original setter.
	 */
	public String getExtra() { return weixin; }
	public String getSource() { return displayNumber; }
	public String getRemark() { return imToken; }
	public String getHobby() { return hasRef; }
	public String getPerformanceFlag() { return isManager; }
	// 小麦 / 大麦 到期时间 (provilege.xiaomai / provilege.damai)
	public String getTrialExpireTime() { return nickname; }
	/**
	 * getTrialExpireTime and getBuserFlag both return nickname, so setNickname decides both.
	 */
	public String getBuserFlag() { return nickname; }
	/**
	 * getExpireTime and getUserFlag both return gender and change with setGender.
	 */
	public String getExpireTime() { return gender; }
	public String getUserFlag() { return gender; }
	/**
	 * getOwner and getUserInfo return the same ContactInfo2 reference given to setContactInfo, or
	 * null before it is called.
	 */
	public ContactInfo2 getOwner() { return contactInfo; }
	public ContactInfo2 getUserInfo() { return contactInfo; }
	public String getPrivileges() { return privileges; }
}
