/*
 * Mutable product record of text fields, filled through setters and read through getters that
 * return stored values without conversion.
 */
package com.jalralin.sharefriend.model;

public final class ProductInfo {
	// 商品型号 (ModelListCallback)
	private String productId;
	private String skuId;
	private String productName;
	private String brand;
	private String category;
	private String coverImage;
	/**
	 * Price and original price are separate unparsed strings, so comparing "80" against "100"
	 * means the caller parses both first, and either may be null.
	 */
	private String price;
	private String originalPrice;
	/**
	 * Stock is text too, so "0" and null are different states that a reader must tell apart.
	 */
	private String stock;
	private String description;

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setSkuId(String skuId) { this.skuId = skuId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getBrand() { return brand; }
	public void setBrand(String brand) { this.brand = brand; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOriginalPrice() { return originalPrice; }
	public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
	public String getStock() { return stock; }
	public void setStock(String stock) { this.stock = stock; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
