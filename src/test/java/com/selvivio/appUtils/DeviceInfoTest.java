/*
 * Checks DeviceInfo's static entry points against Robolectric's shadowed telephony, package
 * manager, sensor, vibrator and clipboard services. What reaches the game is read from
 * GameSide.calls, and shown toasts from ShadowToast.
 */
package com.selvivio.appUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.selvivio.GameSide;
import com.selvivio.GameTest;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class DeviceInfoTest extends GameTest {

	private TelephonyManager telephony() {
		return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void deviceFacts() {
		// deviceID is expected to return exactly the ID set on the telephony shadow. deviceCode is
		// compared with Build.MODEL as the runner reports it, not with a literal.
		shadowOf(telephony()).setDeviceId("860000000000001");
		assertEquals(Build.MODEL, DeviceInfo.deviceCode());
		assertEquals("860000000000001", DeviceInfo.deviceID());
		assertEquals("yyb", DeviceInfo.getPhonePlatFrom());
		assertEquals("1", DeviceInfo.getAppType());
		// The time must be 24-hour HH:mm with a leading zero: "09:05" matches, while "9:05" and
		// "24:00" do not.
		assertTrue(DeviceInfo.getCurrentTime().matches("([01]\\d|2[0-3]):[0-5]\\d"));
	}

	@Test
	public void simCarrierFollowsTheOperatorCode() {
		// Each pair is an operator code, then the expected result. The listed codes map to the
		// three names, while an unlisted code and the empty code must both give an empty string.
		String[][] codes = { { "46000", "yidong" }, { "46002", "yidong" }, { "46007", "yidong" }, { "46001", "liantong" },
				{ "46003", "dianxin" }, { "46011", "" }, { "", "" } };
		for (String[] code : codes) {
			shadowOf(telephony()).setSimOperator(code[0]);
			// The operator code is the failure message, so a mismatch names the code that failed.
			assertEquals(code[0], code[1], DeviceInfo.getSIM());
		}
	}

	@Test
	public void qqHelpOpensTheChatWhenQQIsInstalledAndAsksForItOtherwise() {
		// QQ is not installed at first, so only a toast is expected. After installSharingApp
		// registers QQ's package, the same call must start an ACTION_VIEW chat with the number
		// appended as uin.
		DeviceInfo.qqHelp("12345");
		assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());

		installSharingApp("com.tencent.mobileqq");
		DeviceInfo.qqHelp("12345");
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", chat.getDataString());
	}

	private SensorManager sensors;
	private Sensor accelerometer;

	/**
	 * Sends one accelerometer event with the three axes to every registered listener, then idles
	 * so any result posted to the main thread is delivered.
	 */
	private void shake(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z }).build());
		idle();
	}

	@Test
	public void shakePastALimitVibratesAndReportsOncePerArming() {
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		DeviceInfo.getShakeInfo();
		// These two events pin the limits. At 13 on x and z and 19 on y, in either sign, nothing
		// is reported.
		shake(13, 19, 13);
		shake(-13, -19, -13);
		assertEquals(0, GameSide.calls.size());

		// 19.5 on y passes the limit and reports once. The following 14 on x is past the limit too
		// but adds nothing, so a report disarms the shake until registerShake is called again.
		shake(0, 19.5f, 0);
		shake(14, 0, 0);
		assertEquals("[shakeResult ok]", GameSide.calls.toString());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The reported shake is expected to vibrate for 500 ms.
		assertEquals(500, shadowOf(vibrator).getMilliseconds());

		// Re-arming lets the next shake report again, and -14 on z shows that negative values
		// count by their size.
		DeviceInfo.registerShake();
		shake(0, 0, -14);
		assertEquals("[shakeResult ok, shakeResult ok]", GameSide.calls.toString());

		// closeShake after arming must stop reports, so the count stays at 2.
		DeviceInfo.registerShake();
		DeviceInfo.closeShake();
		shake(14, 0, 0);
		assertEquals(2, GameSide.calls.size());
	}

	@Test
	public void copyPutsTheTrimmedTextOnTheClipboard() {
		// Leading spaces and the trailing space and newline must be trimmed; idle() runs any
		// posted main-thread work before the clipboard is read.
		DeviceInfo.wkCopy("  invite-42 \n");
		idle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite-42", clipboard.getText().toString());
	}
}
