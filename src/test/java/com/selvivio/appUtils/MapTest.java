/*
 * Drives Map.getLocationInfo through Robolectric's LocationManager shadow, setting the GPS
 * provider's last known position and reading what the game gets from GameSide.calls.
 */
package com.selvivio.appUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.LocationClient;
import com.selvivio.GameSide;
import com.selvivio.GameTest;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class MapTest extends GameTest {

	/**
	 * A null latitude stores a null last-known GPS location, standing for a device with no
	 * position; longitude is then ignored.
	 */
	private void setDevicePosition(Double latitude, Double longitude) {
		Location location = null;
		if (latitude != null) {
			location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
		}
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	private void locate() {
		((Map) Map.getInstance()).getLocationInfo();
		idle();
	}

	@Test
	public void locationReportsTheDevicePosition() {
		setDevicePosition(31.25, 121.5);
		locate();
		assertEquals("[baiDuLocationResult 31.25 121.5]", GameSide.calls.toString());
	}

	@Test
	public void withoutAFixTheLastKnownPositionIsReportedOrNothing() throws Exception {
		// Clears Map's static instance by reflection and builds a new activity, so the next locate
		// runs on a fresh Map that has never had a position; the test expects no report then.
		Field instance = Map.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		locate();
		assertEquals(0, GameSide.calls.size());

		setDevicePosition(22.5, 114.0);
		locate();
		// Once a position is known, clearing the device's position must not stop reports: the
		// second locate is expected to report 22.5, 114.0 again.
		setDevicePosition(null, null);
		locate();
		assertEquals("[baiDuLocationResult 22.5 114.0, baiDuLocationResult 22.5 114.0]", GameSide.calls.toString());
	}

	@Test
	public void askingAgainBeforeAFixStopsTheEarlierClient() throws Exception {
		locate();
		// Keeps the client started by the first locate, read from the private locationClient
		// field, so the test can check that a second request stops it.
		Field client = Map.class.getDeclaredField("locationClient");
		client.setAccessible(true);
		LocationClient earlier = (LocationClient) client.get(Map.getInstance());
		setDevicePosition(31.25, 121.5);
		locate();
		assertFalse(earlier.isStarted());
		assertEquals("baiDuLocationResult 31.25 121.5", GameSide.calls.get(GameSide.calls.size() - 1));
	}
}
