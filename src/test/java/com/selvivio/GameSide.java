/*
 * Robolectric shadows that turn each result the helpers hand to the game into one text line in a
 * shared static list. Tests then compare the list, in call order, with the lines they expect.
 * GameTest lists every nested shadow in its @Config and clears the list before each test.
 * Robolectric then runs each @Implementation method in place of the same-signature static method
 * of the class named in @Implements.
 */
package com.selvivio;

import com.selvivio.appUtils.DeviceInfo;
import com.selvivio.appUtils.Map;
import com.selvivio.appUtils.Payment;
import com.selvivio.appUtils.SMS;
import com.selvivio.appUtils.ThirdPartUser;
import com.selvivio.appUtils.WeChat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Stands for the game's C++ side: each native result is kept in calls, as "name args". */
public class GameSide {
	/**
	 * The list is static, so it spans activities and tests until cleared; its entries follow the
	 * order of the calls.
	 */
	public static final List<String> calls = new ArrayList<String>();

	/**
	 * Joins the name and each argument with single spaces, using their string forms. For example,
	 * call("Battrey", 15) gives "Battrey 15", a double 114.0 prints as "114.0", and a null
	 * argument appears as "null".
	 */
	static void call(String name, Object... args) {
		StringBuilder line = new StringBuilder(name);
		for (Object arg : args) {
			line.append(' ').append(arg);
		}
		calls.add(line.toString());
	}

	@Implements(DeviceInfo.class)
	public static class DeviceInfoSide {
		@Implementation
		public static void shakeResult(String info) {
			call("shakeResult", info);
		}

		@Implementation
		public static void Battrey(int i) {
			call("Battrey", i);
		}
	}

	@Implements(Map.class)
	public static class MapSide {
		@Implementation
		public static void baiDuLocationResult(double latitude, double longitude) {
			call("baiDuLocationResult", latitude, longitude);
		}
	}

	@Implements(Payment.class)
	public static class PaymentSide {
		@Implementation
		public static void payResult(String productId, int state, String content) {
			call("payResult", productId, state, content);
		}
	}

	@Implements(SMS.class)
	public static class SMSSide {
		@Implementation
		public static void inviteSMSResult(int result) {
			call("inviteSMSResult", result);
		}
	}

	@Implements(ThirdPartUser.class)
	public static class ThirdPartUserSide {
		@Implementation
		public static void ThirdUserResult(String userName, String passWord, String token, String imgPhoto) {
			call("ThirdUserResult", userName, passWord, token, imgPhoto);
		}
	}

	@Implements(WeChat.class)
	public static class WeChatSide {
		@Implementation
		public static void inviteWeiXinFriends(int result) {
			call("inviteWeiXinFriends", result);
		}

		@Implementation
		public static void shareWeiXinResult(int result) {
			call("shareWeiXinResult", result);
		}

		@Implementation
		public static void shareUrl(int result) {
			call("shareUrl", result);
		}
	}
}
