/*
 * Logs in through ShareSDK on one of two platforms and passes the user's profile to native code
 * through ThirdUserResult. setCurActivity must run before loginThird. loginThird initialises the
 * SDK on the UI thread, checks the network, builds the handler and asks the platform for the user.
 * onComplete packs the platform and the photo URL into a message for that handler. handleMessage
 * then reads the profile and calls native code on the UI thread.
 */
package com.selvivio.appUtils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.selvivio.helper.NetUtil;

import java.util.HashMap;

public class ThirdPartUser implements Handler.Callback, PlatformActionListener {
	private static ThirdPartUser api;

	/**
	 * Created in loginThird on the UI thread. A login must start before onComplete can use it, and
	 * its messages are handled on the main looper.
	 */
	private Handler handler;

	private Activity curActivity;

	public static Object getInstance() {
		if (api == null) {
			api = new ThirdPartUser();
		}
		return api;
	}

	public void setCurActivity(Activity curActivity) {
		this.curActivity = curActivity;
	}

	public void loginThird(final int differentPlat) {
		curActivity.runOnUiThread(new Runnable() {
			public void run() {
				ShareSDK.initSDK(curActivity);
				if (NetUtil.checkNetworkInfo(curActivity)) {
					handler = new Handler(api);
					Platform platform = getPlatform(differentPlat);
					platform.setPlatformActionListener(api);
					platform.showUser(null);
				} else {
					curActivity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(curActivity, "无法连接网络，请检查网络状态！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	/**
	 * Code 1 selects SinaWeibo and code 2 selects QZone; any other code returns null.
	 */
	private Platform getPlatform(int platformCode) {
		Platform platform = null;

		String platformName = null;
		switch (platformCode) {
		case 1:
			platformName = SinaWeibo.NAME;
			break;
		case 2:
			platformName = QZone.NAME;
			break;
		}

		if (platformName != null) {
			platform = ShareSDK.getPlatform(curActivity, platformName);

		}
		return platform;
	}

	/**
	 * A cancelled login reports nothing to native code.
	 */
	@Override
	public void onCancel(Platform plat, int action) {
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		Bundle d = new Bundle();
		msg.obj = plat;
		// The photo URL key depends on the platform: "figureurl" for QZone, "avatar_hd" for the
		// other.
		if (plat.getName().equals("QZone")) {
			d.putString("photo", res.get("figureurl").toString());
		} else {
			d.putString("photo", res.get("avatar_hd").toString());
		}
		msg.setData(d);
		// Handing the result to the handler moves the native call onto the UI thread, whatever
		// thread the SDK calls back on.
		handler.sendMessage(msg);

	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Shows a short toast only, on the UI thread, whatever thread the SDK calls back on; native
		// code gets no result on error.
		curActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(curActivity, "登录失败，请稍后尝试！", Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;

		// Passes the nickname, the stored "weibo" entry, the access token and the photo URL, in
		// that order.
		ThirdUserResult(plat.getDb().get("nickname"), plat.getDb().get("weibo"), plat.getDb().getToken(), msg.getData().getString("photo"));
		return false;
	}

	public static native void ThirdUserResult(String userName, String passWord, String token, String imgPhoto);

}
