/*
 * Exercises ThirdPartUser.loginThird against ShareSDK platform stores filled in by hand. A
 * successful login must hand the nickname, user ID, token and avatar to the game, and a failure
 * must end in a toast only.
 */
package com.selvivio.appUtils;

import static org.junit.Assert.assertEquals;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.selvivio.GameSide;
import com.selvivio.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ThirdPartUserTest extends GameTest {

	private void login(int platform) {
		((ThirdPartUser) ThirdPartUser.getInstance()).loginThird(platform);
		idle();
	}

	@Test
	public void signedInUserIsHandedToTheGame() {
		// Both platforms keep the user ID under "weibo", but the avatar key differs: avatar_hd for
		// Weibo and figureurl for QZone.
		PlatformDb weibo = ShareSDK.getPlatform(activity, SinaWeibo.NAME).getDb();
		weibo.put("nickname", "digger");
		weibo.put("weibo", "1001");
		weibo.put("avatar_hd", "https://example.com/w.png");
		weibo.putToken("token-w");
		PlatformDb qzone = ShareSDK.getPlatform(activity, QZone.NAME).getDb();
		qzone.put("nickname", "miner");
		qzone.put("weibo", "2002");
		qzone.put("figureurl", "https://example.com/q.png");
		qzone.putToken("token-q");
		// Platform 1 is expected to read the Weibo store and platform 2 the QZone store, reported
		// in that order.
		login(1);
		login(2);
		assertEquals("[ThirdUserResult digger 1001 token-w https://example.com/w.png, "
				+ "ThirdUserResult miner 2002 token-q https://example.com/q.png]", GameSide.calls.toString());
	}

	@Test
	public void failedOrOfflineLoginOnlyShowsAToast() {
		// A null token is expected to count as a failed login.
		ShareSDK.getPlatform(activity, SinaWeibo.NAME).getDb().putToken(null);
		login(1);
		assertEquals("登录失败，请稍后尝试！", ShadowToast.getTextOfLatestToast());
		// Offline, the network toast is expected instead of the login-failure toast, and neither
		// case reports anything to the game.
		goOffline();
		login(1);
		assertEquals("无法连接网络，请检查网络状态！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameSide.calls.size());
	}

	@Test
	public void loginErrorOnTheSdksOwnThreadStillShowsItsToast() throws InterruptedException {
		final ThirdPartUser user = (ThirdPartUser) ThirdPartUser.getInstance();
		final Platform weibo = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		// onError runs on a separate thread, as the SDK's callbacks can, and idle() then runs the
		// main looper. The failure toast must still show, so the error has to reach the main
		// thread before the UI is touched.
		Thread sdk = new Thread(new Runnable() {
			public void run() {
				user.onError(weibo, 8, new RuntimeException("denied"));
			}
		});
		sdk.start();
		sdk.join();
		idle();
		assertEquals("登录失败，请稍后尝试！", ShadowToast.getTextOfLatestToast());
	}
}
