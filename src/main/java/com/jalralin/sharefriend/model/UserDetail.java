/*
 * Plain mutable holder for one user's profile, with every field kept as a String. Each getter
 * returns exactly what the matching setter stored. There is no parsing, validation or defaulting,
 * so a field that was never set reads as null. The birthday field is also a raw string, so its
 * format is whatever the code that fills it chose.
 */
package com.jalralin.sharefriend.model;

public final class UserDetail {
	/**
	 * Only identifies the user inside this holder; nothing here checks that it is present or
	 * unique.
	 */
	private String userId;
	private String nickname;
	private String avatar;
	private String gender;
	private String birthday;
	private String city;
	private String bio;
	private String occupation;
	private String hobby;
	private String relationship;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getBirthday() { return birthday; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getBio() { return bio; }
	public void setBio(String bio) { this.bio = bio; }
	public String getOccupation() { return occupation; }
	public void setOccupation(String occupation) { this.occupation = occupation; }
	public String getHobby() { return hobby; }
	public void setHobby(String hobby) { this.hobby = hobby; }
	public String getRelationship() { return relationship; }
	public void setRelationship(String relationship) { this.relationship = relationship; }
}
