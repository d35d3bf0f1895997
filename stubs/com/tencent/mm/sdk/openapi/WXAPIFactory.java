// Stand-in for the WeChat SDK's factory. Registration with WeChat is a service that is not rebuilt
// here: the API keeps the app id it registers, in registeredAppId, and answers true.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static String registeredAppId;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}
		};
	}
}
