package com.selvivio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

/** Starts AppActivity as Android does, with GameSide standing for the game's C++ side. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GameSide.DeviceInfoSide.class, GameSide.MapSide.class, GameSide.PaymentSide.class,
		GameSide.SMSSide.class, GameSide.ThirdPartUserSide.class, GameSide.WeChatSide.class,
		GameTest.DividingSmsManager.class })
public abstract class GameTest {
	/** The device's part, which Robolectric lacks at SDK 35: divides a text into parts of 10 characters. */
	@Implements(SmsManager.class)
	public static class DividingSmsManager extends ShadowSmsManager {
		@Implementation
		protected ArrayList<String> divideMessage(String text) {
			ArrayList<String> parts = new ArrayList<String>();
			for (int i = 0; i < text.length(); i += 10) {
				parts.add(text.substring(i, Math.min(text.length(), i + 10)));
			}
			return parts;
		}
	}

	protected AppActivity activity;

	@Before
	public void startApp() {
		GameSide.calls.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Waits up to five seconds, running the main thread's messages, until the game has had count
	// results: for work on other threads.
	protected static void idleUntilCalls(int count) throws InterruptedException {
		for (int i = 0; i < 50 && GameSide.calls.size() < count; i++) {
			Thread.sleep(100);
			idle();
		}
	}

	// Robolectric's device is online until this.
	protected void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	// Installs an app whose activity takes ACTION_SEND of any type, as QQ and WeChat do.
	protected void installSharingApp(String packageName) {
		ComponentName share = new ComponentName(packageName, packageName + ".Share");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(share);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(share, filter);
	}
}
