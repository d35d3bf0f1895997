/*
 * Checks the reminder service started at boot. A boot broadcast must start MyService, which posts
 * a notification just before 20:00 on an even-numbered date, but not on an odd date or after that
 * time. The tests move the local clock by swapping the default time zone, and each test restores
 * it afterwards.
 */
package com.selvivio.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivio.GameTest;
import com.selvivio.sandai.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class MyServiceTest extends GameTest {
	private static final String REMINDER = "com.selvivio.service.ACTION_GO_WAKENG_NOTIFICATION";
	/**
	 * The zone is saved when the test instance is built, before any test moves it.
	 * TimeZone.setDefault is process-wide, so without restoreZone the moved clock would carry into
	 * later tests.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	// Moves the local clock, through the default time zone, to that time of a day of that parity.
	private static void setLocalTime(boolean evenDay, int hour, int minute, int second) {
		// Sets the wanted time on today's UTC date and steps forward a day at a time until the
		// date's parity matches. It then installs a default zone whose offset is that moment minus
		// now, so that local time now reads as the wanted time. For example, at 10:00 UTC on the
		// 3rd, asking for an even day at 19:59:59 moves to the 4th, giving an offset of 33 h 59 m
		// 59 s.
		long now = System.currentTimeMillis();
		Calendar local = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		local.setTimeInMillis(now);
		local.set(Calendar.HOUR_OF_DAY, hour);
		local.set(Calendar.MINUTE, minute);
		local.set(Calendar.SECOND, second);
		local.set(Calendar.MILLISECOND, 0);
		while ((local.get(Calendar.DATE) % 2 == 0) != evenDay) {
			local.add(Calendar.DATE, 1);
		}
		TimeZone.setDefault(new SimpleTimeZone((int) (local.getTimeInMillis() - now), "test"));
	}

	private void startReminder(Intent start) {
		// Creates the service with the start intent and delivers one onStartCommand with flags 0
		// and start ID 1.
		Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
	}

	private boolean reminderSent() {
		// Scans every broadcast the application has sent for the reminder action.
		for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if (REMINDER.equals(sent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void bootStartsTheReminderThatPostsTheNotificationAtEight() throws InterruptedException {
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		// The boot receiver is expected to start MyService, and its start intent is then reused to
		// run the service directly.
		Intent start = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(MyService.class.getName(), start.getComponent().getClassName());

		// One second before 20:00 on an even day, so the notification is expected within the
		// five-second wait below.
		setLocalTime(true, 19, 59, 59);
		startReminder(start);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 50 times, 100 ms apart, running the main looper each time, until a
		// notification appears.
		for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
			Thread.sleep(100);
			idle();
		}
		Notification notification = shadowOf(notifications).getNotification(0);
		// Inflates the notification's RemoteViews into a throwaway FrameLayout to read its custom
		// title, content and time views.
		View view = notification.contentView.apply(activity, new FrameLayout(activity));
		assertEquals(activity.getString(R.string.app_name), ((TextView) view.findViewById(R.id.tv_custom_title)).getText().toString());
		String text = ((TextView) view.findViewById(R.id.tv_custom_content)).getText().toString();
		// The content must be one of the three push_content strings, and the time must be shown as
		// HH:mm.
		assertTrue(text, Arrays.asList(activity.getString(R.string.push_content1), activity.getString(R.string.push_content2),
				activity.getString(R.string.push_content3)).contains(text));
		assertTrue(((TextView) view.findViewById(R.id.tv_custom_time)).getText().toString().matches("\\d\\d:\\d\\d"));
		// Tapping the notification must open AppActivity.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void noReminderOnOddDaysOrAfterEight() throws InterruptedException {
		setLocalTime(false, 19, 59, 59);
		startReminder(new Intent());
		setLocalTime(true, 20, 0, 1);
		startReminder(new Intent());
		// Waits two seconds so that a reminder from either started service would have had time to
		// be broadcast.
		Thread.sleep(2000);
		idle();
		assertFalse(reminderSent());
	}
}
