package com.selvivio.helper.aipay.util;

// A code from Consts.PayResultCode with its message.
public class PayResult {
	private final int resultCode;
	private final String resultMsg;

	public PayResult(int resultCode, String resultMsg) {
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
	}

	public int getResultCode() {
		return resultCode;
	}
}
