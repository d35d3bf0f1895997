/*
 * Checks what AppActivity.onCreate leaves behind: every helper singleton holds the activity, and a
 * MyReceiver listens for battery changes and reports the level as a percentage.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.selvivio.GameSide;
import com.selvivio.GameTest;
import com.selvivio.appUtils.DeviceInfo;
import com.selvivio.appUtils.MMJNIUtilities;
import com.selvivio.appUtils.Map;
import com.selvivio.appUtils.Payment;
import com.selvivio.appUtils.SMS;
import com.selvivio.appUtils.ThirdPartUser;
import com.selvivio.appUtils.WeChat;
import com.selvivio.helper.MyReceiver;

import org.junit.Test;

import java.lang.reflect.Field;

public class AppActivityTest extends GameTest {

	/**
	 * Fetches the helper's singleton through its public static getInstance and reads the named
	 * private field by reflection; a missing field or method throws and fails the test.
	 */
	private static Object held(Class<?> helper, String field) throws Exception {
		Field f = helper.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(helper.getMethod("getInstance").invoke(null));
	}

	@Test
	public void startHandsTheActivityToEveryHelperAndListensToTheBattery() throws Exception {
		// assertSame requires the very same activity instance, not just an equal one.
		assertSame(activity, held(DeviceInfo.class, "curActivity"));
		assertSame(activity, ((MMJNIUtilities) MMJNIUtilities.getInstance()).getContext());
		assertSame(activity, held(Map.class, "curActivity"));
		assertSame(activity, held(Payment.class, "curActivity"));
		assertSame(activity, held(SMS.class, "curActivity"));
		assertSame(activity, held(ThirdPartUser.class, "curActivity"));
		assertSame(activity, ((WeChat) WeChat.getInstance()).getContext());
		// Other receivers may also listen for battery changes, so the loop only needs one of them
		// to be a MyReceiver.
		boolean battery = false;
		for (BroadcastReceiver r : shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED))) {
			battery |= r instanceof MyReceiver;
		}
		assertTrue(battery);
	}

	@Test
	public void batteryChangeReportsThePercentage() {
		// Level 30 on a scale of 200 must give 15, so the level is divided by the scale rather
		// than taken as a percentage.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 200));
		idle();
		assertEquals("[Battrey 15]", GameSide.calls.toString());
	}
}
