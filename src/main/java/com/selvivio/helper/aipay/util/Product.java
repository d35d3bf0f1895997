/*
 * Holds an order's description as six strings, set once in the constructor and read back through
 * getters. Nothing is checked, so nulls or odd values pass through unchanged. The price is kept as
 * text, such as "6.00", rather than as a number, so any parsing or formatting is left to whoever
 * reads it.
 */
package com.selvivio.helper.aipay.util;

public class Product {
	private final String productID;
	private final String productName;
	private final String productDesc;
	private final String productPrice;
	private final String productTradeNo;
	private final String productAddress;

	public Product(String productID, String productName, String productDesc, String productPrice, String productTradeNo,
			String productAddress) {
		this.productID = productID;
		this.productName = productName;
		this.productDesc = productDesc;
		this.productPrice = productPrice;
		this.productTradeNo = productTradeNo;
		this.productAddress = productAddress;
	}

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getProductTradeNo() {
		return productTradeNo;
	}

	// The notify_url of the order.
	public String getProductAddress() {
		return productAddress;
	}
}
