/*
 * Serializable profile of a chat contact, holding strings for identity, portrait and personal
 * details, each with a getter and setter. Four extra getters read existing fields under other
 * names, so changing one of those fields changes its alias too.
 */
package com.jalralin.sharefriend.model;

import java.io.Serializable;

/**
 * Being Serializable with only String fields, an instance can be written whole with Java
 * serialization, for example as an Intent extra.
 */
public final class ContactInfo2 implements Serializable {
	private String userId;
	private String nickName;
	private String remarkName;
	private String gender;
	/**
	 * portraitUri and avatarPath are separate fields, and setting one does not update the other.
	 */
	private String portraitUri;
	private String avatarPath;
	private String birthday;
	private String school;
	private String region;
	private String company;
	private String email;
	private String mobile;
	private String signature;
	private String hometown;
	private String department;
	private String position;
	private String tag;
	/**
	 * note is independent of remarkName, and each has its own setter.
	 */
	private String note;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getRemarkName() { return remarkName; }
	public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getPortraitUri() { return portraitUri; }
	public void setPortraitUri(String portraitUri) { this.portraitUri = portraitUri; }
	public String getAvatarPath() { return avatarPath; }
	public void setAvatarPath(String avatarPath) { this.avatarPath = avatarPath; }
	public String getBirthday() { return birthday; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public String getSchool() { return school; }
	public void setSchool(String school) { this.school = school; }
	public String getRegion() { return region; }
	public void setRegion(String region) { this.region = region; }
	public String getCompany() { return company; }
	public void setCompany(String company) { this.company = company; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
	public String getHometown() { return hometown; }
	public void setHometown(String hometown) { this.hometown = hometown; }
	public String getDepartment() { return department; }
	public void setDepartment(String department) { this.department = department; }
	public String getPosition() { return position; }
	public void setPosition(String position) { this.position = position; }
	public String getTag() { return tag; }
	public void setTag(String tag) { this.tag = tag; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }

	/**
	 * Returns the same value as getNickName; only the letter case of the name differs.
	 */
	public String getNickname() { return nickName; }
	/**
	 * Returns company, not a separate username field, so setCompany controls it.
	 */
	public String getUsername() { return company; }
	// parseUser: province 存在 mobile, city 存在 birthday
	public String getProvince() { return mobile; }
	/**
	 * setMobile and setBirthday therefore also decide what getProvince and getCity return.
	 */
	public String getCity() { return birthday; }
}
