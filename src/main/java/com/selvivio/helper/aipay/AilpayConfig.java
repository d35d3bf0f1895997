/*
 * Holds the partner, seller and two RSA keys given at construction, none of which can change
 * afterwards; of the four, only the private key has a getter.
 */
package com.selvivio.helper.aipay;

public class AilpayConfig {
	private final String partner;
	private final String seller;
	private final String rsaPrivate;
	private final String rsaAlipayPublic;

	public AilpayConfig(String partner, String seller, String rsaPrivate, String rsaAlipayPublic) {
		this.partner = partner;
		this.seller = seller;
		this.rsaPrivate = rsaPrivate;
		this.rsaAlipayPublic = rsaAlipayPublic;
	}

	public String getRsaPrivate() {
		return rsaPrivate;
	}
}
