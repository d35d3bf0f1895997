/*
 * onCreate lets Cocos2dxActivity set up first, then gives this activity to seven helper singletons
 * and registers a MyReceiver for battery broadcasts. The invite flow returns through
 * onActivityResult. The picked contact's ID selects its phone numbers, and the first of them, with
 * the text in SMS.smsstrs, goes to SMS.sendsmsMessage.
 */
package org.cocos2dx.cpp;

import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.selvivio.appUtils.DeviceInfo;
import com.selvivio.appUtils.MMJNIUtilities;
import com.selvivio.appUtils.Map;
import com.selvivio.appUtils.Payment;
import com.selvivio.appUtils.SMS;
import com.selvivio.appUtils.ThirdPartUser;
import com.selvivio.appUtils.WeChat;
import com.selvivio.helper.MyReceiver;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands itself to each helper the game calls, and takes the contact that
 * SMS.SendInviteCodePhone asked the user to pick.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * SMSTest expects the contact pick to be started with this request code; results under any
	 * other code are ignored.
	 */
	private static final int PICK_CONTACT = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DeviceInfo) DeviceInfo.getInstance()).setCurActivity(this);
		((MMJNIUtilities) MMJNIUtilities.getInstance()).setCurActivity(this);
		((Map) Map.getInstance()).setCurActivity(this);
		((Payment) Payment.getInstance()).setCurActivity(this);
		((SMS) SMS.getInstance()).setCurActivity(this);
		((ThirdPartUser) ThirdPartUser.getInstance()).setCurActivity(this);
		((WeChat) WeChat.getInstance()).setContext(this);
		registerReceiver(new MyReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_CONTACT || resultCode != RESULT_OK || data == null) {
			return;
		}
		// parseId reads the trailing numeric segment of the picked contact URI, so a URI ending in
		// /7 yields "7" as the selection argument.
		String contactId = String.valueOf(ContentUris.parseId(data.getData()));
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER },
				Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
		if (cursor == null) {
			return;
		}
		try {
			// Only the first matching number is used; a contact with no phone number sends
			// nothing.
			if (cursor.moveToFirst()) {
				((SMS) SMS.getInstance()).sendsmsMessage(cursor.getString(0), SMS.smsstrs);
			}
		} finally {
			cursor.close();
		}
	}
}
