// Stand-in for ShareSDK's WeChat friends platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Sends its shares to package com.tencent.mm.
 */
public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	protected String getAppPackage() {
		return "com.tencent.mm";
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
