/*
 * Tests the number-entry screen. A ten-digit number moves on to SendSms as the "number" extra,
 * while a short number or a lost connection is refused with a toast. The contact icon first asks
 * for contact permission, then opens the picker and fills the field from the chosen contact.
 * Contacts acts as the contacts provider under its real authority so that the picked row can be
 * read back.
 */
package com.zendera.to;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterNumberActivityTest {

	/**
	 * JUnit makes a new instance per test method, so these initializers give every test a fresh
	 * activity and field.
	 */
	EnterNumberActivity activity = Robolectric.buildActivity(EnterNumberActivity.class).setup().get();
	EditText number = activity.findViewById(R.id.editText1);

	@Test
	public void tenDigitNumberOpensSendSms() {
		number.setText("9876543210");
		activity.findViewById(R.id.next).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendSms.class.getName(), next.getComponent().getClassName());
		assertEquals("9876543210", next.getStringExtra("number"));
	}

	@Test
	public void nextRefusesAShortNumberAndNoConnection() {
		number.setText("98765");
		activity.findViewById(R.id.next).performClick();
		assertEquals("Please Enter Valid Number", ShadowToast.getTextOfLatestToast());

		number.setText("9876543210");
		// Clears the active network so that ConnectionDetector reports offline.
		MainActivityTest.disconnect(activity);
		activity.findViewById(R.id.next).performClick();
		assertEquals("Please Check Internet connectivity", ShadowToast.getTextOfLatestToast());
		// A refused tap queues no intent at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** One contact with one phone number, as the contacts provider gives it. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its URI, projection or selection, gets this same one-row
			// cursor carrying both contact and phone columns.
			MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
					ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER});
			// The stored number has a country code, spaces and a dash; the test expects only its
			// last ten digits, 9876543210, in the field.
			cursor.addRow(new Object[] {"7", "1", "Asha", "+91 98765-43210"});
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void pickedContactFillsItsLastTenDigits() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		activity.findViewById(R.id.imageView1).performClick();
		// Without the permission, tapping the icon requests it instead of opening the picker.
		assertEquals(Manifest.permission.READ_CONTACTS,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		String[] asked = {Manifest.permission.READ_CONTACTS};
		// A denial only shows the hint toast and opens no picker.
		activity.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("Enable Permission to read contacts, You need not type senders number ",
				ShadowToast.getTextOfLatestToast());

		// A grant opens the system picker for the contacts URI, expecting a result.
		activity.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_GRANTED});
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		// The result URI ends in contact id 7, which the provider above answers.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("9876543210", number.getText().toString());
	}
}
