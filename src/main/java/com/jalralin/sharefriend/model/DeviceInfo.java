/*
 * Holds eight descriptive strings with getters and setters. deviceId, model and imei can only be
 * set here, while osVersion, brand, resolution, language and timezone can also be read back.
 */
package com.jalralin.sharefriend.model;

public final class DeviceInfo {
	// 订单里的一件商品 (details[])
	private String deviceId;
	private String model;
	private String osVersion;
	private String brand;
	private String imei;
	private String resolution;
	private String language;
	private String timezone;

	/**
	 * Setters store references as given, including null.
	 */
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
	public void setModel(String model) { this.model = model; }
	public String getOsVersion() { return osVersion; }
	public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
	public String getBrand() { return brand; }
	public void setBrand(String brand) { this.brand = brand; }
	public void setImei(String imei) { this.imei = imei; }
	public String getResolution() { return resolution; }
	public void setResolution(String resolution) { this.resolution = resolution; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getTimezone() { return timezone; }
	public void setTimezone(String timezone) { this.timezone = timezone; }
}
