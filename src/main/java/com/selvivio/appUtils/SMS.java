/*
 * Sends an invite text by SMS and reports the send outcome to native code through inviteSMSResult.
 * SendInviteCodePhone stores the text in the static smsstrs and opens the contact picker.
 * sendsmsMessage then sends that stored text to the given number. setCurActivity must be called
 * before either.
 */
package com.selvivio.appUtils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import java.util.List;

public class SMS {
	private static SMS instance;

	private Activity curActivity;

	public void setCurActivity(Activity tcurActivity) {
		curActivity = tcurActivity;
	}

	public static Object getInstance() {
		if (instance == null) {
			instance = new SMS();
		}
		return instance;
	}

	/**
	 * Static message body shared by the two steps. sendsmsMessage sends this text, so it must be
	 * set first.
	 */
	public static String smsstrs;
	/**
	 * True once a result has been reported for the current send; it is reset at the start of each
	 * send.
	 */
	private boolean judgeHavingSMS;

	public static void SendInviteCodePhone(String strs) {
		smsstrs = strs;
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		((SMS) getInstance()).curActivity.startActivityForResult(intent, 5);
	}

	public void sendsmsMessage(String phoneNumber, String strinfo) {
		judgeHavingSMS = false;
		SmsManager smsManager = SmsManager.getDefault();
		// Long texts are split into parts, and each part is sent with the same broadcast intent. A
		// three-part message can therefore produce three results.
		List<String> divideContents = smsManager.divideMessage(smsstrs);
		final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		for (String text : divideContents) {
			smsManager.sendTextMessage(phoneNumber, null, text, PendingIntent.getBroadcast(curActivity, 0, sentIntent, 0), null);
		}

		// Registered after sending. A result code not handled below reports nothing and leaves the
		// receiver registered.
		curActivity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				int rs = this.getResultCode();
				switch (rs) {

				// Generic failure, null PDU and radio off each report -1; success reports 1.
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					if (!judgeHavingSMS) {
						inviteSMSResult(-1);
						judgeHavingSMS = true;
					}
					break;
				case Activity.RESULT_OK:
					if (!judgeHavingSMS) {
						inviteSMSResult(1);
						judgeHavingSMS = true;
					}
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					if (!judgeHavingSMS) {
						inviteSMSResult(-1);
						judgeHavingSMS = true;
					}
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					if (!judgeHavingSMS) {
						inviteSMSResult(-1);
						judgeHavingSMS = true;
					}
					break;
				}
				// Once a result is reported this send needs no more results: the receiver is
				// released.
				if (judgeHavingSMS) {
					_context.unregisterReceiver(this);
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));

	}

	public static native void inviteSMSResult(int result);
}
