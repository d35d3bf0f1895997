/*
 * Exposes device and clipboard helpers as static methods that native code calls, and sends results
 * back through native methods. setCurActivity must be called first, because nearly every helper
 * reaches the system through the shared static activity. Shake detection runs in stages.
 * getShakeInfo fetches the sensor and vibrator services, registers the singleton for accelerometer
 * events and builds a handler on the UI thread. onSensorChanged then posts one message on a strong
 * shake, and handleMessage calls shakeResult. registerShake arms detection again and closeShake
 * stops it.
 */
package com.selvivio.appUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class DeviceInfo implements SensorEventListener, Handler.Callback {

	private static DeviceInfo instance;

	/**
	 * Lazily creates the single instance. getShakeInfo and registerShake register it as the sensor
	 * listener, so it must exist before either is called.
	 */
	public static Object getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	/**
	 * Static, so an activity set through any instance is shared by every static helper below.
	 */
	private static Activity curActivity;

	public void setCurActivity(Activity tcurActivity) {
		curActivity = tcurActivity;
	}

	public static String deviceCode() {
		return android.os.Build.MODEL;
	}

	public static String getPhonePlatFrom() {
		return "yyb";
	}

	public static String getAppType() {
		return "1";
	}

	/**
	 * Runs on the UI thread. If InstallQQ finds the client, it opens a chat view whose URL ends
	 * with qqcode; otherwise it shows a long toast asking the user to install the client.
	 */
	public static void qqHelp(final String qqcode) {

		curActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (InstallQQ(curActivity)) {
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqcode;
					curActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else {
					Toast.makeText(curActivity, "请安装QQ客户端", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Lists every activity that accepts an ACTION_SEND of any MIME type and looks for the package
	 * name. Returns false when the list is empty or no entry matches.
	 */
	public static boolean InstallQQ(Activity activity) {
		boolean IsInstallQQ = false;
		Intent in = new Intent(Intent.ACTION_SEND);
		in.setType("*/*");
		List<ResolveInfo> reslist = activity.getPackageManager().queryIntentActivities(in, 0);
		if (!reslist.isEmpty()) {
			for (ResolveInfo ri : reslist) {
				if (ri.activityInfo.packageName.equals("com.tencent.mobileqq")) {
					IsInstallQQ = true;
					break;
				}
			}
		}
		return IsInstallQQ;
	}

	public static String deviceID() {

		TelephonyManager tm = (TelephonyManager) curActivity.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();

	}

	/**
	 * Maps the SIM operator code to one of three labels. A null or unlisted code gives an empty
	 * string.
	 */
	public static String getSIM() {

		TelephonyManager telManager = (TelephonyManager) curActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String strSim = "";

		String operator = telManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
				strSim = "yidong";
			} else if (operator.equals("46001")) {
				strSim = "liantong";
			} else if (operator.equals("46003")) {
				strSim = "dianxin";
			}
		}

		return strSim;
	}

	public static void getBattery(int battery) {
		Battrey(battery);
	}

	/**
	 * Formats the current local time as 24-hour hours and minutes, for example 14:05 at five past
	 * two in the afternoon.
	 */
	public static String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	/**
	 * Gate for shake events. It is set when detection is armed and cleared after the first shake,
	 * so each arming reports at most one result.
	 */
	private static boolean _isShake = false;

	public static void getShakeInfo() {

		mSensorManager = (SensorManager) curActivity.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) curActivity.getSystemService(Context.VIBRATOR_SERVICE);
		mSensorManager.registerListener(instance, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		_isShake = true;
		curActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Built on the UI thread so that handleMessage, and with it shakeResult, runs on
				// the main looper.
				handler = new Handler(instance);
			}
		});
	}

	private static SensorManager mSensorManager;
	private static Vibrator vibrator;
	private static Handler handler;
	private final static int SENSOR_SHAKE = 10;

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		int sensorType = event.sensor.getType();
		if (_isShake) {
			float[] values = event.values;
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// A shake is any axis whose reading in m/s² exceeds its limit: 13 on x, 19 on y,
				// 13 on z. Values (2, 21, 5) trigger through y; values (12, 18, 12) do not.
				if ((Math.abs(values[0]) > 13 || Math.abs(values[1]) > 19 || Math.abs(values[2]) > 13)) {
					// Cleared before messaging, so later events are ignored until the next arming,
					// even though the listener stays registered.
					_isShake = false;
					Message msg = new Message();
					msg.what = SENSOR_SHAKE;
					handler.sendMessage(msg);
					vibrator.vibrate(500);
				}
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SENSOR_SHAKE:
			shakeResult("ok");
			break;
		}
		// Returning false lets the Handler fall through to its own handleMessage.
		return false;
	}

	/**
	 * Uses mSensorManager, which only getShakeInfo sets, so getShakeInfo must have run at least
	 * once.
	 */
	public static void registerShake() {
		_isShake = true;
		mSensorManager.registerListener(instance, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	public static void closeShake() {
		_isShake = false;
		// The null check lets closeShake run before getShakeInfo has fetched the sensor manager.
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(instance);
		}
	}
	
	/**
	 * Trims leading and trailing whitespace and puts the text on the clipboard from the UI thread.
	 */
	public static void wkCopy(final String content){
		curActivity.runOnUiThread(new Runnable() {
			public void run() {
				ClipboardManager cmb = (ClipboardManager) curActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(content.trim());  
			}
		});
	}

	public static native void shakeResult(String info);

	public static native void Battrey(int i);
}
