/*
 * Singleton that holds the current activity for callers through getContext; FocusChanged receives
 * focus changes and does nothing with them.
 */
package com.selvivio.appUtils;

import android.app.Activity;

public class MMJNIUtilities {
	private static MMJNIUtilities api;

	private Activity context;

	public Activity getContext() {
		return context;
	}

	public void setCurActivity(Activity curActivity) {
		context = curActivity;
	}

	public static Object getInstance() {
		if (api == null) {
			api = new MMJNIUtilities();
		}
		return api;
	}

	public void FocusChanged(boolean hasFocus) {
	}
}
