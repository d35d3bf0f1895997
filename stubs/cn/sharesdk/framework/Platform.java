// Stand-in for ShareSDK's platform. Sharing does the work: the content goes to the platform's app
// with an ACTION_SEND intent. Sign-in is a service that is not rebuilt here: the signed-in account
// is what the platform's db holds.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public abstract class Platform {
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	Context context;
	private PlatformActionListener listener;
	private final PlatformDb db = new PlatformDb();

	public abstract String getName();

	// The package of the app that takes this platform's shares, or null.
	protected String getAppPackage() {
		return null;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	// True when the platform's app is there to take a share.
	public boolean isValid() {
		if (getAppPackage() == null) {
			return false;
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("*/*").setPackage(getAppPackage());
		return !context.getPackageManager().queryIntentActivities(send, 0).isEmpty();
	}

	public void share(ShareParams params) {
		Intent send = new Intent(Intent.ACTION_SEND).setPackage(getAppPackage()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		send.putExtra(Intent.EXTRA_SUBJECT, params.title);
		send.putExtra(Intent.EXTRA_TEXT, params.url == null ? params.text : params.text + " " + params.url);
		send.setType("text/plain");
		try {
			if (params.imageData != null) {
				File image = new File(context.getCacheDir(), "share.png");
				FileOutputStream out = new FileOutputStream(image);
				try {
					params.imageData.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
				send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
				send.setType("image/png");
			}
			context.startActivity(send);
		} catch (IOException | ActivityNotFoundException e) {
			notifyError(ACTION_SHARE, e);
			return;
		}
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	// Signed in: the account's entries; otherwise an error.
	public void showUser(String account) {
		if (db.getToken() == null) {
			notifyError(ACTION_USER_INFOR, new IllegalStateException("not signed in"));
		} else if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, db.copyEntries());
		}
	}

	private void notifyError(int action, Throwable t) {
		if (listener != null) {
			listener.onError(this, action, t);
		}
	}

	public static class ShareParams {
		public String text;
		public String title;
		public String url;
		public String extInfo;
		public Bitmap imageData;
		public int shareType;
	}
}
