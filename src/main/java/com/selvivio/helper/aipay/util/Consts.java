/*
 * Payment constants: a log tag, outcome codes and payment kinds.
 */
package com.selvivio.helper.aipay.util;

public interface Consts {

	public static final String TAG = "PayUtil";

	public interface PayResultCode {

		/**
		 * Negative codes flag a required product field that is absent.
		 */
		int PRODUCT_IS_REQUIRE = -10;
		int PRODUCT_NAME_IS_REQUIRE = -11;
		int PRODUCT_DESC_IS_REQUIRE = -12;
		int PRODUCT_PRICE_IS_REQUIRE = -13;

		int PAY_SUC = 1;
		int PAY_FAIL = 2;
		int PAY_CANCEL = 3;
	}

	public enum PayType {
		Paypal, Ailpay;
	}
}
