package com.selvivio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts AppActivity as Android does, with GameSide standing for the game's C++ side. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GameSide.DeviceInfoSide.class, GameSide.MapSide.class, GameSide.PaymentSide.class,
		GameSide.SMSSide.class, GameSide.ThirdPartUserSide.class, GameSide.WeChatSide.class })
public abstract class GameTest {
	protected AppActivity activity;

	@Before
	public void startApp() {
		GameSide.calls.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Waits up to five seconds for work on other threads, running the main thread's messages.
	protected static void idleUntil(String call) throws InterruptedException {
		for (int i = 0; i < 50 && !GameSide.calls.contains(call); i++) {
			Thread.sleep(100);
			idle();
		}
	}

	protected void connectNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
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
