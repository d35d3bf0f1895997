package com.selvivio.helper.aipay;

// The payment service's answer, as PayUtil receives it.
public class Result {
	private final String rawResult;

	public Result(String rawResult) {
		this.rawResult = rawResult;
	}
}
