// Stand-in for the Alipay payment SDK, a billing service that is not rebuilt here. It answers
// unpaid, in the shape of the SDK's answer; only a test's own call to setPaidForTest makes it
// answer paid (9000).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	// Blocks like the SDK's pay, and returns its answer for the signed order.
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={unpaid: payment stand-in};result={}";
	}
}
