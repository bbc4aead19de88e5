/*
 * Holds one purchase as the game fills it in: six fields, each with a plain getter and setter, no
 * checks, and Java's defaults (null, 0, 0.0) until set.
 */
package com.eltator.game.sdk;

/** The game's payment, as the game fills it in. */
public class TWPayParams {
	private String productId;
	private String productName;
	private String productDesc;
	private int buyNum;
	/**
	 * A double; LogReportSDKTest expects a price of 9.5 to reach setPurchase as amount 9 when no
	 * order money was reported.
	 */
	private double price;
	private String orderID;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
