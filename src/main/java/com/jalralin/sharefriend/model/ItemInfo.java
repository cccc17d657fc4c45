/*
 * Text-only record for one item, where numeric-looking values such as price and stock stay
 * strings, so counting or pricing needs parsing and a null check first.
 */
package com.jalralin.sharefriend.model;

public final class ItemInfo {
	private String name;
	private String price;
	private String stock;
	private String brand;
	private String barcode;

	public void setName(String name) { this.name = name; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getStock() { return stock; }
	public void setStock(String stock) { this.stock = stock; }
	public String getBrand() { return brand; }
	public void setBrand(String brand) { this.brand = brand; }
	public String getBarcode() { return barcode; }
	public void setBarcode(String barcode) { this.barcode = barcode; }
}
