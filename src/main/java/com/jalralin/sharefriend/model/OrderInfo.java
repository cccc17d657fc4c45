/*
 * Order-shaped record whose fields are written with order-named setters but read mostly through
 * getters named for another kind of entry, each returning one order field unchanged.
 */
package com.jalralin.sharefriend.model;

public final class OrderInfo {
	// 发现列表的一条 (DiscoverListCallback2/4): discover_id, author_id, author_name, view_count, content, images, creat_time, is_praise, praise_num, is_vip
	private String orderId;
	private String orderNo;
	private String buyerId;
	private String sellerId;
	private String goodsId;
	private String goodsName;
	private String amount;
	private String payStatus;
	private String createTime;
	private String payTime;

	public void setOrderId(String orderId) { this.orderId = orderId; }
	public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
	public void setBuyerId(String buyerId) { this.buyerId = buyerId; }
	public void setSellerId(String sellerId) { this.sellerId = sellerId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setAmount(String amount) { this.amount = amount; }
	public void setPayStatus(String payStatus) { this.payStatus = payStatus; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public void setPayTime(String payTime) { this.payTime = payTime; }

	/**
	 * Each getter below returns one order field: orderId by getDiscoverId, orderNo by getId,
	 * buyerId by getName, sellerId by getViewCount, goodsId by getContent, goodsName by
	 * getImageUrl, amount by getTime, payStatus by getPraised, createTime by getPraiseCount as
	 * well as getCreateTime, and payTime by getVipFlag.
	 */
	public String getDiscoverId() { return orderId; }
	public String getId() { return orderNo; }
	public String getName() { return buyerId; }
	public String getViewCount() { return sellerId; }
	public String getContent() { return goodsId; }
	public String getImageUrl() { return goodsName; }
	public String getTime() { return amount; }
	public String getPraised() { return payStatus; }
	public String getPraiseCount() { return createTime; }
	public String getVipFlag() { return payTime; }
}
