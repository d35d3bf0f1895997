/*
 * Callback taking a product ID with the PayResult reported for it.
 */
package com.selvivio.helper.aipay.util;

public interface PayResultCallback {

	void payCallback(String productID, PayResult payResult);
}
