/*
 * Starts a payment through PayUtil and reports its outcome to native code through payResult.
 * setCurActivity must run before gotoAilpay, because it builds the PayUtil that the payment uses.
 * The product ID of the latest payment is kept in curProductID, and every result is reported under
 * it.
 */
package com.selvivio.appUtils;

import android.app.Activity;

import com.selvivio.helper.PayUtil;
import com.selvivio.helper.aipay.AilpayConfig;
import com.selvivio.helper.aipay.util.Consts.PayResultCode;
import com.selvivio.helper.aipay.util.PayResult;
import com.selvivio.helper.aipay.util.PayResultCallback;
import com.selvivio.helper.aipay.util.Product;
import com.selvivio.sandai.R;

public class Payment {
	private static Payment iap;

	public static Object getInstance() {
		if (iap == null) {
			iap = new Payment();
		}

		return iap;
	}

	/**
	 * Product ID from the latest gotoAilpay call. It is null until the first payment and is
	 * replaced by each new one.
	 */
	private String curProductID;

	private Activity curActivity;

	private PayUtil payUtil;

	public void setCurActivity(Activity curActivity) {
		this.curActivity = curActivity;
		payUtil = new PayUtil(curActivity);
	}

	public void gotoAilpay(String productID, String productName, String productDesc, String productPrice, String productTradeNo,
			String productAddress) {
		curProductID = productID;
		// The signing keys are read from the current activity's string resources.
		String rsa_private = curActivity.getString(R.string.rsaPrivate);
		String rsa_alipay_public = curActivity.getString(R.string.rsaAlipayPublic);
		payUtil.pay2Ailpay(new AilpayConfig("YOUR_ALIPAY_PARTNER_ID", "YOUR_ALIPAY_PARTNER_ID", rsa_private, rsa_alipay_public), new Product(productID,
				productName, productDesc, productPrice, productTradeNo, productAddress), new PayResultCallback() {

			@Override
			public void payCallback(String productID, PayResult payResult) {
				int ret = payResult.getResultCode();
				// Success, cancel and failure are forwarded with their codes. Any other code is not
				// reported.
				if (PayResultCode.PAY_SUC == ret) {
					// Reports curProductID, the latest product started, not the productID that the
					// callback receives.
					payResult(curProductID, PayResultCode.PAY_SUC, "suc");
				} else if (PayResultCode.PAY_CANCEL == ret) {
					payResult(curProductID, PayResultCode.PAY_CANCEL, "canceled");
				} else if (PayResultCode.PAY_FAIL == ret) {
					payResult(curProductID, PayResultCode.PAY_FAIL, "fail");
				}
			}
		});
	}

	public String getMyProductID() {
		return curProductID;
	}

	public static native void payResult(String productId, int state, String content);
}
