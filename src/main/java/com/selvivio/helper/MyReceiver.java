/*
 * Handles three groups of broadcasts. The custom notification action builds and posts a
 * notification that shows a randomly chosen message and opens AppActivity. A set of system events,
 * such as boot, unlock, connectivity and power changes, starts MyService, which schedules that
 * notification action. Battery updates are turned into a percentage that is stored in batteryLevel
 * and passed to DeviceInfo.getBattery.
 */
package com.selvivio.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.selvivio.appUtils.DeviceInfo;
import com.selvivio.sandai.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.cpp.AppActivity;

public class MyReceiver extends BroadcastReceiver {
	private String tag = "MyService";
 NotificationCompat.Builder mBuilder;
 /**
  * Last computed battery percentage, held statically and shared by all receiver instances.
  */
 public static int batteryLevel;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(tag, intent.getAction());
		try {
			// Math.random is in [0,1), so scaling by 3 and truncating gives 0, 1 or 2, one per
			// message string.
			int randomIndex = (int) (Math.random()*3);
			if ("com.selvivio.service.ACTION_GO_WAKENG_NOTIFICATION".equals(intent.getAction())) {
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
				
				RemoteViews view_custom = new RemoteViews(context.getPackageName(),R.layout.notice_view_custom);
				view_custom.setImageViewResource(R.id.custom_icon, R.drawable.iconc);
				view_custom.setTextViewText(R.id.tv_custom_title, context.getString(R.string.app_name));
				
				
				 if (randomIndex == 0 ) {
					 view_custom.setTextViewText(R.id.tv_custom_content, context.getString(R.string.push_content1));
			        } else if (randomIndex == 1 ) {
			        	view_custom.setTextViewText(R.id.tv_custom_content, context.getString(R.string.push_content2));
			        } else {
			        	view_custom.setTextViewText(R.id.tv_custom_content, context.getString(R.string.push_content3));
			        }
						
				
				// The view shows the current time as 24-hour hours and minutes, for example 20:00.
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				Date date = new Date();
				view_custom.setTextViewText(R.id.tv_custom_time, formatter.format(date));
				
				
				
				Intent tempIntent = new Intent(context, AppActivity.class);  
				// With request code 0 and FLAG_ONE_SHOT, the PendingIntent opens AppActivity once
				// and cannot be sent again after that.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, tempIntent, PendingIntent.FLAG_ONE_SHOT);
				mBuilder = new NotificationCompat.Builder(context);
				mBuilder.setContent(view_custom)
		        .setContentIntent(pendingIntent)
		        .setWhen(System.currentTimeMillis())
		        .setPriority(Notification.PRIORITY_DEFAULT)
		        .setOngoing(false)
		        .setAutoCancel(true)
		        .setSmallIcon(R.drawable.iconc)
		        .setDefaults(Notification.DEFAULT_SOUND);
				
				 Notification notify = mBuilder.build();
				 notify.audioStreamType=Notification.STREAM_DEFAULT;
				 notify.contentView = view_custom;

				// Uses the fixed id 0, so each new notification replaces the previous one instead
				// of stacking.
				mNotificationManager.notify(0,notify);
			 
				} else if("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())||
						  "android.intent.action.USER_PRESENT".equals(intent.getAction())||
						  "android.intent.action.PACKAGE_RESTARTED".equals(intent.getAction())||
						  "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())||
						  "android.intent.action.MEDIA_MOUNTED".equals(intent.getAction())||
						  "android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())||
						  "android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction())
						){
					Intent localIntent = new Intent();
					localIntent.setClass(context, MyService.class);
					context.startService(localIntent);
				}
				else if("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())){
					int level = intent.getIntExtra("level", 0);
					int scale = intent.getIntExtra("scale", 100);
					// Integer percentage: level 45 with scale 50 gives 4500 / 50 = 90. Missing
					// extras default to 0 and 100, giving 0. A scale of 0 throws
					// ArithmeticException, which the catch below absorbs.
					batteryLevel=(level * 100 / scale);
					DeviceInfo.getBattery(batteryLevel);
				}
			
		} catch (Exception e) {
			// Any failure while handling a broadcast is only printed and not rethrown.
			e.printStackTrace();
		}
	}
}
