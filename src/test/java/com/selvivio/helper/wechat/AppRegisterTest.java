/*
 * A WeChat refresh broadcast must register Constants.APP_ID with WXAPIFactory; registeredAppId is
 * cleared first so that a value left from earlier cannot pass.
 */
package com.selvivio.helper.wechat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selvivio.GameTest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

public class AppRegisterTest extends GameTest {

	@Test
	public void weChatRefreshRegistersTheApp() {
		WXAPIFactory.registeredAppId = null;
		activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		idle();
		assertEquals(Constants.APP_ID, WXAPIFactory.registeredAppId);
	}
}
