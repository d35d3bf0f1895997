/*
 * Shares text, a web page or a saved image to WeChat through ShareSDK and reports the outcome to
 * native code. A caller takes the shared instance from getInstance, sets the Activity with
 * setContext, then calls UseWeiXin. UseWeiXin checks the network and the installed client, stores
 * the share type in localType and picks one of three share paths. Each path registers this object
 * as the platform listener, so onComplete, onCancel and onError read localType to choose which
 * static native method receives the result code.
 */
package com.selvivio.appUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvivio.helper.NetUtil;
import com.selvivio.sandai.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WeChat implements Handler.Callback, PlatformActionListener {
	private Activity context;
	/**
	 * Share type of the last request that passed the network and install checks; the listener
	 * callbacks read it later, so a newer request changes how an older pending result is routed.
	 */
	private  int localType;
	public Activity getContext() {
		return context;
	}
	public void setContext(Activity context) {
		this.context = context;
	}
	private static WeChat api = null;
	public static Object getInstance() {
    	if(api == null) {
    		api = new WeChat();
    	}
    	return api;
    }
	
	/**
	 * Type 0 sends plain text to a chat, type 2 sends a web page to Moments, and any other value
	 * shares a saved image to Moments. When the network or install check fails, nothing is shared,
	 * localType is left unchanged and a short toast is shown instead.
	 */
	public void UseWeiXin(final String content,final int type) {
		context.runOnUiThread(new Runnable()
        {

			@Override
			public void run() {
				ShareSDK.initSDK(context);
				if (NetUtil.checkNetworkInfo(context)) {
					if(InstallWeiXin(context)) {	
							localType=type;
						if(type==0){
							getWeiXinFriend(content);
						}else{
							if(type==2){
								getWeiXinUrlShare(content);
							}
							else{
								String permissionLines = "";
								// Type 1 targets WK_share.jpg, and every other value besides 0 and
								// 2 targets Commpetition_share.jpg.
								if(type==1){
									permissionLines = "chmod 777 data/data/com.selvivio.wakeng" + File.separator + "files" + File.separator+ "WK_share.jpg";
								}
								else{
									permissionLines = "chmod 777 data/data/com.selvivio.wakeng" + File.separator + "files" + File.separator+ "Commpetition_share.jpg";
								}
								try
								{
									// Runs chmod as a separate process and waits for it to exit
									// before shareContent runs; a failure is only printed and
									// sharing still goes ahead.
									Process chmod = Runtime.getRuntime().exec(permissionLines);
									chmod.waitFor();
									chmod.destroy(); // closes its streams
								}
								catch (IOException | InterruptedException e)
								{
									e.printStackTrace();
								}
								shareContent(content);
							}
						}
						
					} else {
						context.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								Toast.makeText(context, "手机没有安装微信客户端", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} else {
					context.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							Toast.makeText(context, "无法连接网络，请检查网络状态！", Toast.LENGTH_SHORT).show();
						}
					});
				}	
			}
        });
	}
	
	/**
	 * Sends content as a text message with shareType 1; if the platform is not valid, nothing is
	 * sent and no listener callback follows.
	 */
	private void getWeiXinFriend(String content) {
		Platform wechat = ShareSDK.getPlatform(context,Wechat.NAME);
		if (wechat.isValid()) {
			Wechat.ShareParams shareParams = new Wechat.ShareParams();  				
			shareParams.text = content;
			shareParams.shareType = 1;
			wechat.setPlatformActionListener(this);
			wechat.share(shareParams);
		}
	}
	private void getWeiXinUrlShare(String content){
		Platform moments = ShareSDK.getPlatform(context,WechatMoments.NAME);
		if(moments.isValid()){
			Resources res = context.getResources();
			WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
			// Title, text and link all come from string resources; the content argument is not
			// used on this path.
			shareParams.title =context.getString(R.string.share_content);
			shareParams.text =context.getString(R.string.share_title);
			shareParams.extInfo = context.getString(R.string.share_title);
			shareParams.url =context.getString(R.string.share_url);
			shareParams.shareType=Platform.SHARE_WEBPAGE;
			Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.iconc);
			shareParams.imageData=bmp;
			moments.setPlatformActionListener(this);
			moments.share(shareParams);
		}
	}
	private void shareContent (String content) {
		Platform moments = ShareSDK.getPlatform(context,WechatMoments.NAME);
		if(moments.isValid()) {
			WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 halves each dimension, so a 1080x1920 screenshot decodes as 540x960,
			// a quarter of the pixels.
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Tries the competition screenshot first and falls back to the regular one; if neither
			// file decodes, imageData is null.
			Bitmap bm = BitmapFactory.decodeFile(getContext().getString(R.string.Competitionshare_screenprint_pic),options);
			if(bm==null){
				bm = BitmapFactory.decodeFile(getContext().getString(R.string.share_screenprint_pic),options);
			}
			
			shareParams.imageData=bm;
			shareParams.shareType=Platform.SHARE_IMAGE;
			moments.setPlatformActionListener(this);
			moments.share(shareParams);	
			// Both screenshot files are removed right after share is called; the bitmap is already
			// decoded in memory by then.
			deleteImag();
		}
		
	}
	
	public void deleteImag(){
		File  screenshot = new File(getContext().getString(R.string.share_screenprint_pic));
		if(screenshot.exists()){
			screenshot.delete();
		}
		File  competitionScreenshot = new File(getContext().getString(R.string.Competitionshare_screenprint_pic));
		if(competitionScreenshot.exists()){
			competitionScreenshot.delete();
		}
	}
	
	/**
	 * Returns true only if some activity that accepts ACTION_SEND for any MIME type belongs to
	 * package com.tencent.mm; an empty query result gives false.
	 */
	public boolean InstallWeiXin(Activity activity) {
		boolean IsInstallWeiXin = false;
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("*/*");
		List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty())
			for (Iterator<ResolveInfo> iterator = resInfo.iterator();iterator.hasNext();) {
				ResolveInfo info = iterator.next();
				ActivityInfo activityInfo = info.activityInfo;
				if (activityInfo.packageName.equals("com.tencent.mm")) {
					IsInstallWeiXin = true;
					break;
				}
			}
		return IsInstallWeiXin;
	}
	@Override
	public void onCancel(Platform platform, int action) {
		if(localType==0){
			inviteWeiXinFriends(-1);
		}
		else{
			if(localType==2){
				shareUrl(0);
			}
			else{
				shareWeiXinResult(0);
			}		
		}
	}
	@Override
	public void onComplete(Platform platform, int action,HashMap<String, Object> result) {
		if(localType==0){
			inviteWeiXinFriends(1);
		}
		else{
			if(localType==2){
				shareUrl(1);
			}
			else{
				shareWeiXinResult(1);
			}
		}
	}
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if(localType==0){
			inviteWeiXinFriends(-1);
		}
		else{
			if(localType==2){
				shareUrl(-1);
			}
			else{
				shareWeiXinResult(-1);
			}
		}
	}
	
//	native method
	public static native void inviteWeiXinFriends(int result);
	/**
	 * These receive 1 for success, 0 for a cancelled Moments share and -1 for an error or a
	 * cancelled friend share.
	 */
	public static native void shareWeiXinResult(int result);
	public static native void shareUrl(int result);
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}


}
