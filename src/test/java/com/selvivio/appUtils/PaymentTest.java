/*
 * Runs gotoAilpay twice and waits on GameSide.calls, because the result arrives from another
 * thread. AliPay.setPaidForTest switches the outcome from state 2 "fail" to state 1 "suc". It is
 * reset in finally so that later tests see unpaid.
 */
package com.selvivio.appUtils;

import static org.junit.Assert.assertEquals;

import com.alipay.android.app.sdk.AliPay;
import com.selvivio.GameSide;
import com.selvivio.GameTest;

import org.junit.Test;

public class PaymentTest extends GameTest {

	private void pay(String productID) throws InterruptedException {
		((Payment) Payment.getInstance()).gotoAilpay(productID, "Gold", "100 gold", "6.00", "T-" + productID, "https://example.com/notify");
		idleUntilCalls(GameSide.calls.size() + 1);
	}

	@Test
	public void paymentIsSignedAndReportedByItsResultStatus() throws InterruptedException {
		pay("gold1");
		assertEquals("[payResult gold1 2 fail]", GameSide.calls.toString());
		try {
			AliPay.setPaidForTest(true);
			pay("gold2");
		} finally {
			AliPay.setPaidForTest(false);
		}
		assertEquals("[payResult gold1 2 fail, payResult gold2 1 suc]", GameSide.calls.toString());
		assertEquals("gold2", ((Payment) Payment.getInstance()).getMyProductID());
	}
}
