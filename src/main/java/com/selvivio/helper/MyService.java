/*
 * Keeps a timer that, on even-numbered days of the month, fires once at 20:00:00 and sends the
 * custom notification broadcast that MyReceiver turns into a notification. Each start replaces the
 * old timer, and the timer thread hands off to a Handler on the thread that created the service.
 * When the service is destroyed, it starts itself again.
 */
package com.selvivio.helper;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service  {
	private Timer pushTimer;
	private String tag = "MyService";	
	private MyTask pushTask;
	private String[] noticeTime = {"20:00:00"};
	Handler handler = new Handler() {//handler就是接受子线程发送的消息。
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            	case 0:
            		Intent broadcast = new Intent();
            		broadcast.setAction("com.selvivio.service.ACTION_GO_WAKENG_NOTIFICATION");
            	    sendBroadcast(broadcast);    	    
            		break;
            		default:
            			
            }
            super.handleMessage(msg);
        }
    };
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
		
	@Override
	public void onCreate() {
		Log.i(tag, "MyService onCreate().....");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(tag, "MyService onStartCommand().....");
		// Cancels any earlier timer and task, so repeated starts don't leave two schedules
		// running.
		if(pushTimer != null){
			pushTimer.cancel();
			pushTimer.purge();
			pushTimer=null;
			if(pushTask!=null){
				pushTask.cancel();
				pushTask=null;
			}
		}
		pushTimer = new Timer();
		pushTask = new MyTask();
		Date nowTime = new Date();
		int day = Calendar.getInstance().get(Calendar.DATE); //获取日   
		// On the 14th at 19:30 the task is scheduled for 20:00 today. At 20:05, or on any odd day,
		// nothing is scheduled until the next start.
		if(day%2==0){
			if(nowTime.compareTo(getDefineTime(noticeTime[0]))<=0){
				pushTimer.schedule(pushTask, getDefineTime(noticeTime[0]));
			}
		}
		return START_STICKY;
	}
	
	//自定义时间格式转化方法
	private Date getDefineTime(String time24){
		// Expects HH:mm:ss. Seconds are set, but milliseconds keep the current value, so the
		// result is today at that time plus a fraction of a second.
		String[] fields = time24.split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fields[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(fields[1]));
		calendar.set(Calendar.SECOND, Integer.parseInt(fields[2]));
		return calendar.getTime();
	}
	 
	@Override
	public void onDestroy() {
		super.onDestroy();		
		if(pushTimer != null){
			pushTimer.cancel();
		}
		Intent localIntent = new Intent();
		localIntent.setClass(this, MyService.class);
		this.startService(localIntent);
	}
	class MyTask extends TimerTask{ 
	@Override
	public void run() {  
		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}   
}  

}
