/*
 * One mutable record type shared by album/share entries, goods and goods models, with plain
 * get/set pairs over text, time, count and price fields. Two fields are derived from each other:
 * setTags parses a JSON array string into tagList, and setTagList serialises a list back into
 * tags, so whichever setter runs last decides both. The alias accessors at the end store nothing
 * of their own. Each one reads or writes one of the fields above, so a value written under one
 * name is returned under every name mapped to the same field.
 */
package com.jalralin.sharefriend.model;

import com.jalralin.sharefriend.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public final class UserProfile {
	// 相册/分享记录 (AlbumManager, ShareDao), 发布的商品 (ReleaseGoodsActivity) 和商品型号 (AddModelActivity)
	private String name;
	private String title;
	private String author;
	private String avatar;
	private String summary;
	private String tags;
	/**
	 * Raw list of the strings found in tags; it is null when tags did not parse as a JSON array.
	 */
	private ArrayList tagList;
	/**
	 * Seconds since the epoch, as getTimeText multiplies it by 1000 before building a Date.
	 */
	private long time;
	private String remark;
	private String content;
	private String imageUrl;
	private int count;
	private String link;
	private String source;
	private String category;
	private String type;
	private String state;
	private String rank;
	private String goodsId;
	private String marketPrice;
	private String discountPrice;
	private String commission;
	private String stock;
	private String postage;
	private String modelId;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getTags() { return tags; }
	/**
	 * Returns the field itself, so changes to the list are not reflected in tags until setTagList
	 * is called again.
	 */
	public ArrayList getTagList() { return tagList; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getRank() { return rank; }
	public void setRank(String rank) { this.rank = rank; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getMarketPrice() { return marketPrice; }
	public void setMarketPrice(String marketPrice) { this.marketPrice = marketPrice; }
	/**
	 * These five fields have no same-named getters; they are read back only through the alias
	 * getters further down.
	 */
	public void setDiscountPrice(String discountPrice) { this.discountPrice = discountPrice; }
	public void setCommission(String commission) { this.commission = commission; }
	public void setStock(String stock) { this.stock = stock; }
	public void setPostage(String postage) { this.postage = postage; }
	public void setModelId(String modelId) { this.modelId = modelId; }

	// 图片: tags 是 JSON 数组字符串 (photos / files), tagList 是其中的地址
	public void setTags(String tags) {
		this.tags = tags;
		// Any exception while parsing, such as a non-array string, is caught below; tags still
		// keeps the raw string either way.
		try {
			JSONArray array = new JSONArray(tags);
			// A fresh list is built on every call, so a list returned by an earlier getTagList is
			// left untouched.
			tagList = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				// optString turns each element into text, e.g. "[\"a.jpg\",\"b.jpg\"]" yields the
				// list a.jpg, b.jpg.
				tagList.add(array.optString(i));
			}
		} catch (Exception e) {
			// A failed parse clears tagList instead of keeping the previous list, so callers must
			// handle null.
			tagList = null;
		}
	}

	public void setTagList(ArrayList tagList) {
		this.tagList = tagList;
		// Rebuilds tags from the list so both stay consistent, e.g. a list holding a.jpg becomes
		// the string ["a.jpg"].
		this.tags = new JSONArray(tagList).toString();
	}

	public String getTimeText() {
		// Example: time 1,000 becomes Date(1,000,000 ms), i.e. 1,000 seconds after the epoch,
		// formatted with the given pattern.
		return DateUtil.formatDate(new Date(time * 1000), "yyyy/MM/dd HH:mm");
	}

	// 同一个值的其他叫法: 用户 id
	public void setUrl(String url) { this.remark = url; }
	/**
	 * The user id lives in remark, so setRemark, setUrl and getUserId all touch the same value.
	 */
	public String getUserId() { return remark; }
	// 型号 (GoodsService / ModelPublisher 的叫法)
	public void setModelName(String modelName) { this.name = modelName; }
	/**
	 * Every alias maps onto an existing field: getId returns modelId, getWsyPrice and getEmail
	 * both return discountPrice, and getCity returns goodsId, so the same stored value can appear
	 * under several names.
	 */
	public String getId() { return modelId; }
	public String getWsyPrice() { return discountPrice; }
	public String getBonusNum() { return commission; }
	public String getRemainNum() { return stock; }
	public String getPostPrice() { return postage; }
	public String getCity() { return goodsId; }
	public String getStreet() { return name; }
	public String getPhone() { return marketPrice; }
	public String getEmail() { return discountPrice; }
	public String getWebsite() { return commission; }
	public String getNote() { return stock; }
	public String getMemo() { return postage; }
}
