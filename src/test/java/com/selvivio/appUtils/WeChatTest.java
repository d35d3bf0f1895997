/*
 * Calls WeChat.UseWeiXin with each share type, with WeChat installed or not and the network up or
 * down. It then checks the send intent that was started and the result codes the game receives
 * through GameSide.calls.
 */
package com.selvivio.appUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.selvivio.GameSide;
import com.selvivio.GameTest;
import com.selvivio.sandai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class WeChatTest extends GameTest {

	private WeChat weChat() {
		return (WeChat) WeChat.getInstance();
	}

	/**
	 * idle() runs posted main-thread work before the started intent is taken;
	 * getNextStartedActivity gives null when nothing was started.
	 */
	private Intent share(String content, int type) {
		weChat().UseWeiXin(content, type);
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Writes a 4 by 4 PNG to the path held in the given string resource, creating its folders, to
	 * serve as the screenshot file for the picture share.
	 */
	private File screenshot(int path) throws IOException {
		File file = new File(activity.getString(path));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void eachKindOfShareGoesToWeChat() throws IOException {
		installSharingApp("com.tencent.mm");
		// Type 0 is expected to send the content as plain text to the WeChat package.
		Intent text = share("Dig with me", 0);
		assertEquals("com.tencent.mm", text.getPackage());
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertEquals("Dig with me", text.getStringExtra(Intent.EXTRA_TEXT));

		// Type 2 is expected to take its subject and text from string resources, with the text
		// being share_title, a space and share_url, and to attach a stream.
		Intent page = share("", 2);
		assertEquals(activity.getString(R.string.share_content), page.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_title) + " " + activity.getString(R.string.share_url),
				page.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(page.getParcelableExtra(Intent.EXTRA_STREAM));

		File[] screenshots = { screenshot(R.string.share_screenprint_pic), screenshot(R.string.Competitionshare_screenprint_pic) };
		try {
			// Type 1 is expected to attach a picture and then delete both screenshot files.
			Intent picture = share("", 1);
			assertNotNull(picture.getParcelableExtra(Intent.EXTRA_STREAM));
			assertFalse(screenshots[0].exists() || screenshots[1].exists());
		} finally {
			screenshots[0].delete();
			screenshots[1].delete();
			// The paths are relative, as in WeChat's chmod lines: here, under the working folder.
			for (File dir = screenshots[0].getParentFile(); dir != null; dir = dir.getParentFile()) {
				dir.delete();
			}
		}
		// Each successful share reports 1 to a callback chosen by type: type 0 to
		// inviteWeiXinFriends, type 2 to shareUrl and type 1 to shareWeiXinResult.
		assertEquals("[inviteWeiXinFriends 1, shareUrl 1, shareWeiXinResult 1]", GameSide.calls.toString());
	}

	@Test
	public void eachKindReportsDoneErrorAndCancelToItsOwnCallback() {
		installSharingApp("com.tencent.mm");
		// Type 3 is expected to report to shareWeiXinResult, like type 1. Each share is followed
		// by an error and then a cancel.
		for (int type : new int[] { 0, 2, 1, 3 }) {
			share("x", type);
			weChat().onError(null, 9, new IOException());
			weChat().onCancel(null, 9);
		}
		// Success gives 1 and error gives -1 for every type. Cancel gives 0, except after type 0,
		// where it reports -1 to inviteWeiXinFriends.
		assertEquals(Arrays.asList("inviteWeiXinFriends 1", "inviteWeiXinFriends -1", "inviteWeiXinFriends -1",
				"shareUrl 1", "shareUrl -1", "shareUrl 0",
				"shareWeiXinResult 1", "shareWeiXinResult -1", "shareWeiXinResult 0",
				"shareWeiXinResult 1", "shareWeiXinResult -1", "shareWeiXinResult 0"), GameSide.calls);
	}

	@Test
	public void withoutWeChatOrNetworkOnlyAToastShows() {
		// With WeChat not installed, and then with WeChat installed but offline, only the matching
		// toast shows, and the game gets nothing.
		share("x", 0);
		assertEquals("手机没有安装微信客户端", ShadowToast.getTextOfLatestToast());
		installSharingApp("com.tencent.mm");
		goOffline();
		share("x", 0);
		assertEquals("无法连接网络，请检查网络状态！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameSide.calls.size());
	}
}
