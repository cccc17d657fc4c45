/*
 * Collects search filter values, all strings except the owner's UserProfile, and exposes two
 * shared constants. city and occupation can be set but cannot be read through this class; the
 * other fields have both accessors.
 */
package com.jalralin.sharefriend.model;

public final class FilterCriteria {
	// business 表的 type: 关注的人 / 粉丝
	public static final String defaultOrder = "1";
	/**
	 * This is a public static final String constant, so callers compile the value "2" into their
	 * own code, and changing it requires rebuilding them.
	 */
	public static final String defaultSort = "2";
	private String city;
	private String district;
	private String minAge;
	private String maxAge;
	private String gender;
	private String education;
	private String occupation;
	private String income;
	private String distanceLimit;
	private String sortKey;
	private String region;
	/**
	 * Holds a reference to a UserProfile, not a copy, and stays null until setOwnerProfile is
	 * called.
	 */
	private UserProfile ownerProfile;

	public void setCity(String city) { this.city = city; }
	public String getDistrict() { return district; }
	public void setDistrict(String district) { this.district = district; }
	public String getMinAge() { return minAge; }
	public void setMinAge(String minAge) { this.minAge = minAge; }
	public String getMaxAge() { return maxAge; }
	public void setMaxAge(String maxAge) { this.maxAge = maxAge; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getEducation() { return education; }
	public void setEducation(String education) { this.education = education; }
	public void setOccupation(String occupation) { this.occupation = occupation; }
	public String getIncome() { return income; }
	public void setIncome(String income) { this.income = income; }
	public String getDistanceLimit() { return distanceLimit; }
	public void setDistanceLimit(String distanceLimit) { this.distanceLimit = distanceLimit; }
	public String getSortKey() { return sortKey; }
	public void setSortKey(String sortKey) { this.sortKey = sortKey; }
	public String getRegion() { return region; }
	public void setRegion(String region) { this.region = region; }
	public UserProfile getOwnerProfile() { return ownerProfile; }
	public void setOwnerProfile(UserProfile ownerProfile) { this.ownerProfile = ownerProfile; }
}
