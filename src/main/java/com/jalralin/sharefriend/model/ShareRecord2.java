/*
 * Mutable record of many text fields plus a typed list of StatusInfo, filled through setters and
 * read through getters that return stored values unchanged. Only shareId is volatile, so a write
 * to it from one thread is seen by later reads in another. The other fields carry no such
 * guarantee and need outside synchronization if they are shared across threads.
 */
package com.jalralin.sharefriend.model;

import java.util.ArrayList;

public final class ShareRecord2 {
	// 商品详情 (GoodsInfoCallback); images 是型号 StatusInfo
	private volatile String shareId;
	private String shareTitle;
	private String shareDesc;
	private String shareUrl;
	private String createdAt;
	private String updatedAt;
	private String shareType;
	private String sharePlatform;
	private String status;
	/**
	 * View count is text, so comparing or adding counts needs parsing first.
	 */
	private String viewCount;
	/**
	 * Typed to StatusInfo elements and stored by reference, so changes made through getImages
	 * reach the list passed to setImages; null until set.
	 */
	private ArrayList<StatusInfo> images;
	/**
	 * Tags stay a single string.
	 */
	private String tags;
	private String location;
	private String category;
	private String keywords;
	private String remark;
	private String description;
	private String coverUrl;
	private String extraInfo;
	private String author;

	public String getShareId() { return shareId; }
	public void setShareId(String shareId) { this.shareId = shareId; }
	public String getShareTitle() { return shareTitle; }
	public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
	public void setShareDesc(String shareDesc) { this.shareDesc = shareDesc; }
	public String getShareUrl() { return shareUrl; }
	public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
	public String getCreatedAt() { return createdAt; }
	public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
	public String getUpdatedAt() { return updatedAt; }
	public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }
	public String getShareType() { return shareType; }
	public void setShareType(String shareType) { this.shareType = shareType; }
	public String getSharePlatform() { return sharePlatform; }
	public void setSharePlatform(String sharePlatform) { this.sharePlatform = sharePlatform; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getViewCount() { return viewCount; }
	public void setViewCount(String viewCount) { this.viewCount = viewCount; }
	public ArrayList<StatusInfo> getImages() { return images; }
	public void setImages(ArrayList<StatusInfo> images) { this.images = images; }
	public String getTags() { return tags; }
	public void setTags(String tags) { this.tags = tags; }
	public void setLocation(String location) { this.location = location; }
	public void setCategory(String category) { this.category = category; }
	public void setKeywords(String keywords) { this.keywords = keywords; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setDescription(String description) { this.description = description; }
	public String getCoverUrl() { return coverUrl; }
	public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
	public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
	public void setAuthor(String author) { this.author = author; }
}
