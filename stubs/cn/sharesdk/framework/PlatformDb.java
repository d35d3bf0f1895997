// Stand-in for ShareSDK's store of a platform's signed-in account: its entries and token.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
	private final HashMap<String, String> entries = new HashMap<String, String>();
	private String token;

	public String get(String key) {
		return entries.get(key);
	}

	public void put(String key, String value) {
		entries.put(key, value);
	}

	public String getToken() {
		return token;
	}

	public void putToken(String token) {
		this.token = token;
	}

	HashMap<String, Object> copyEntries() {
		return new HashMap<String, Object>(entries);
	}
}
