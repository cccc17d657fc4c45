/*
 * Mutable record whose fields are written through one set of setters and read back through two
 * sets of getters that share the same storage: the group-named getters and a second set of aliases
 * under other names. Because the aliases reuse the fields, a value set through one name is what
 * the other name returns, and nothing keeps the two meanings apart.
 */
package com.jalralin.sharefriend.model;

import java.util.ArrayList;

public final class GroupInfo {
	// 商品管理列表的一件商品 (UserPageCallback)
	private String groupId;
	private String groupName;
	private String groupAvatar;
	private String ownerId;
	private String announcement;
	private String createTime;
	/**
	 * Member list is typed as strings and stored by reference, so the list returned by
	 * getGroupMembers or getImages is the same object the caller passed to setGroupMembers.
	 */
	private ArrayList<String> groupMembers;
	private String memberCount;
	private String maxMembers;
	private String joinType;
	private String region;
	private String tagLine;
	private String status;

	public String getGroupId() { return groupId; }
	public void setGroupId(String groupId) { this.groupId = groupId; }
	public String getGroupName() { return groupName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
	public void setGroupAvatar(String groupAvatar) { this.groupAvatar = groupAvatar; }
	public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
	public void setAnnouncement(String announcement) { this.announcement = announcement; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public ArrayList<String> getGroupMembers() { return groupMembers; }
	public void setGroupMembers(ArrayList<String> groupMembers) { this.groupMembers = groupMembers; }
	public String getMemberCount() { return memberCount; }
	public void setMemberCount(String memberCount) { this.memberCount = memberCount; }
	public void setMaxMembers(String maxMembers) { this.maxMembers = maxMembers; }
	public String getJoinType() { return joinType; }
	public void setJoinType(String joinType) { this.joinType = joinType; }
	public String getRegion() { return region; }
	public void setRegion(String region) { this.region = region; }
	public String getTagLine() { return tagLine; }
	public void setTagLine(String tagLine) { this.tagLine = tagLine; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }

	// 修改商品 (ReleaseGoodsActivity) 的叫法
	public String getId() { return groupId; }
	public String getName() { return groupName; }
	/**
	 * Returns groupAvatar, so setGroupAvatar("x") makes getCategory() return "x".
	 */
	public String getCategory() { return groupAvatar; }
	public String getAddress() { return ownerId; }
	public String getDescription() { return announcement; }
	public ArrayList<String> getImages() { return groupMembers; }
	public String getSpecifications() { return maxMembers; }
}
