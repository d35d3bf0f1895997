/*
 * Follows an invite SMS from SMS.SendInviteCodePhone through the contact pick,
 * AppActivity.onActivityResult and SmsManager. It then plays the sent-status broadcast back with
 * chosen result codes to check what reaches the game.
 */
package com.selvivio.appUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import com.selvivio.GameSide;
import com.selvivio.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

public class SMSTest extends GameTest {

	/** The contacts provider, holding contact 7 with one phone number. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only a phone query whose selection argument is "7" gets a row. Any other query gets
			// an empty cursor with the requested columns, so moveToFirst fails and nothing is
			// sent.
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && "7".equals(args[0])) {
				cursor.addRow(new Object[] { "13800000000" });
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Sends SENT_SMS_ACTION as an ordered broadcast whose initial result code is code, so a
	 * receiver's getResultCode() sees it; idle() delivers it.
	 */
	private void sentResult(int code) {
		activity.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, code, null, null);
		idle();
	}

	@Test
	public void inviteGoesToThePickedContactAndReportsItsSending() {
		// Registers Contacts under the contacts authority, so the content resolver query in
		// onActivityResult reaches it.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
		SMS.SendInviteCodePhone("Dig with me! Code 42");
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// The picked contact URI ends in ID 7, which onActivityResult parses and queries, giving
		// the number 13800000000.
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000000", sent.getDestinationAddress());
		// DividingSmsManager splits the 20-character text into "Dig with m" and "e! Code 42". The
		// last text message sent is the second part, so the parts go out one at a time, in order.
		assertEquals("e! Code 42", sent.getText());

		sentResult(Activity.RESULT_OK);
		// A sent status of RESULT_OK is expected to reach the game as 1.
		assertEquals("[inviteSMSResult 1]", GameSide.calls.toString());
	}

	@Test
	public void onlyTheFirstKnownSentResultIsReported() {
		// The direct sendsmsMessage call skips the contact pick that SendInviteCodePhone starts.
		SMS.SendInviteCodePhone("Code 42");
		((SMS) SMS.getInstance()).sendsmsMessage("13800000000", SMS.smsstrs);
		// Three results arrive for one send, but only the first, NO_SERVICE, is expected to reach
		// the game, as -1; the later RADIO_OFF and even OK add nothing.
		sentResult(SmsManager.RESULT_ERROR_NO_SERVICE);
		sentResult(SmsManager.RESULT_ERROR_RADIO_OFF);
		sentResult(Activity.RESULT_OK);
		assertEquals("[inviteSMSResult -1]", GameSide.calls.toString());

		// Generic failure and null PDU are each expected to give -1 as well, one per fresh send.
		for (int error : new int[] { SmsManager.RESULT_ERROR_GENERIC_FAILURE, SmsManager.RESULT_ERROR_NULL_PDU }) {
			((SMS) SMS.getInstance()).sendsmsMessage("13800000000", SMS.smsstrs);
			sentResult(error);
		}
		assertEquals("[inviteSMSResult -1, inviteSMSResult -1, inviteSMSResult -1]", GameSide.calls.toString());
	}

	@Test
	public void eachSendReleasesItsReceiverOnceItReports() {
		for (int send = 0; send < 2; send++) {
			SMS.SendInviteCodePhone("Code 42");
			((SMS) SMS.getInstance()).sendsmsMessage("13800000000", SMS.smsstrs);
			sentResult(Activity.RESULT_OK);
		}
		assertEquals("[inviteSMSResult 1, inviteSMSResult 1]", GameSide.calls.toString());
		// No receiver for SENT_SMS_ACTION may be left after two sends, so each send's receiver
		// must be unregistered once it reports rather than piling up.
		assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("SENT_SMS_ACTION")).size());
	}
}
