/*
 * Requests the device location through the Baidu location client and reports it to native code
 * through baiDuLocationResult. setCurActivity must be called before any request. Each
 * getLocationInfo call rebuilds the client on the UI thread. Its listener reports the first valid
 * fix and then stops the client. The last valid coordinates stay in the instance and are reported
 * again when a fix comes back invalid.
 */
package com.selvivio.appUtils;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class Map {
	private static Map instance;

	private Activity curActivity;

	public void setCurActivity(Activity tcurActivity) {
		curActivity = tcurActivity;
	}

	public static Object getInstance() {
		if (instance == null) {
			instance = new Map();
		}
		return instance;
	}

	private LocationClient locationClient = null;

	/**
	 * Last valid fix. If both values are 0.0, no fix has been received yet, and the fallback below
	 * checks for that.
	 */
	private double m_Latitude = 0.0;
	private double m_Longitude = 0.0;
	private int locationCount = 0;
	/**
	 * Scan interval passed to setScanSpan, in milliseconds.
	 */
	private final int UPDATE_TIME = 500;

	/**
	 * Each call stops the previous client and builds a new one. If that client is already running
	 * it is stopped, otherwise started.
	 */
	public void getLocationInfo() {
		curActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (locationClient != null) {
					locationClient.stop();
				}
				locationClient = new LocationClient(curActivity);

				LocationClientOption locOption = new LocationClientOption();
				locOption.setOpenGps(true);
				// Coordinates come back in the bd09ll system, and baiDuLocationResult receives
				// them in that system.
				locOption.setCoorType("bd09ll");
				locOption.setPriority(2);
				locOption.setProdName("天天挖坑");
				locOption.setScanSpan(UPDATE_TIME);
				locOption.setAddrType("all"); 
				locationClient.setLocOption(locOption);

				locationCount = 0;

				if (locationClient != null) {
					if (locationClient.isStarted()) {
						locationClient.stop();
					} else {
						locationClient.start();
						locationClient.requestLocation();
					}
					locationClient.registerLocationListener(new BDLocationListener() {
						public void onReceiveLocation(BDLocation location) {
							if (location != null) {
								StringBuffer sb = new StringBuffer(256);
								// Double.MIN_VALUE in either coordinate marks a missing fix. If no
								// fix is stored, nothing reaches native code.
								if (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {

									// no valid fix: fall back to the last known position, if any
									if (m_Latitude == 0.0 && m_Longitude == 0.0) {
										sb.append("error");
									} else {
										sb.append("x:");
										sb.append(m_Latitude);
										sb.append(",y:");
										sb.append(m_Longitude);
										baiDuLocationResult(m_Latitude, m_Longitude);
									}

								} else {
									// Stored before reporting, so later invalid fixes, even in a
									// later call, can fall back to it.
									m_Latitude = location.getLatitude();
									m_Longitude = location.getLongitude();

									sb.append("x:");
									sb.append(location.getLatitude());
									sb.append(",y:");
									sb.append(location.getLongitude());
									locationCount++;
									baiDuLocationResult(m_Latitude, m_Longitude);
									// Stopping after the first valid fix gives each call at most
									// one fresh position, though fallback reports may come before
									// it.
									if (locationClient != null && locationClient.isStarted()) {
										locationClient.stop();
									}
								}
							}
						}

						public void onReceivePoi(BDLocation poiLocation) {
						}
					});
				}

			}
		});
	}

	public static native void baiDuLocationResult(double latitude, double longitude);
}
