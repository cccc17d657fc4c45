/*
 * Holds one address record as strings, plus a boolean enabled flag. As the class comment notes,
 * other data is also stored in these fields, so a field's meaning depends on which parser filled
 * it. isDefault is kept as text rather than as a boolean. district, receiverName, landmark, house
 * and floor can be set but have no getter in this class. Accessors only store and return
 * references, with no validation or trimming.
 */
package com.jalralin.sharefriend.model;

public final class AddressInfo {
	// 收货地址 (AddressApi), 商品列表也借用此类 (gId 存 province, goods_name 存 city, ...)
	private String id;
	private String name;
	private String mobile;
	private String address;
	private String isDefault;
	/**
	 * Defaults to false until setEnabled is called.
	 */
	private boolean enabled;
	private String province;
	private String city;
	private String district;
	private String street;
	private String zipCode;
	private String receiverName;
	private String landmark;
	private String house;
	private String detail;
	private String floor;
	private String phone;
	private String label;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getIsDefault() { return isDefault; }
	public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public void setDistrict(String district) { this.district = district; }
	public String getStreet() { return street; }
	public void setStreet(String street) { this.street = street; }
	public String getZipCode() { return zipCode; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public void setReceiverName(String receiverName) { this.receiverName = receiverName; }
	public void setLandmark(String landmark) { this.landmark = landmark; }
	public void setHouse(String house) { this.house = house; }
	public String getDetail() { return detail; }
	public void setDetail(String detail) { this.detail = detail; }
	public void setFloor(String floor) { this.floor = floor; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
}
