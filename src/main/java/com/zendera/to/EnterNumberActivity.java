/*
 * Collects a phone number, either typed or picked from the contacts, and opens SendSms with it in
 * the "number" extra; an ad is shown on creation. From API 23 on, picking a contact first asks for
 * READ_CONTACTS at runtime, and onRequestPermissionsResult opens the picker once the permission is
 * granted. The picker's answer arrives in onActivityResult, which reads the contact's first phone
 * number and puts its last ten characters into the text field. Next goes on only when
 * ConnectionDetector reports a connection and the trimmed input is exactly ten characters long.
 */
package com.zendera.to;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Timer;

public class EnterNumberActivity extends Activity {

	/**
	 * Request code for the contact picker, matched in onActivityResult; it must differ from
	 * REQUEST_READ_CONTACTS.
	 */
	protected static final int PICK_CONTACT = 1;
	ImageView pickContact;
	EditText phonenumber;
	ImageView Next;
	ProgressDialog dialog;
	ProgressBar pbar;
	int counter = 0;
	Handler handler;
	Timer timer;
	/**
	 * Request code for the contacts permission, matched in onRequestPermissionsResult.
	 */
	protected static final int REQUEST_READ_CONTACTS = 2;
	StartAppAd startAppAd;
	ConnectionDetector detect_connection;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detect_connection = new ConnectionDetector(EnterNumberActivity.this);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

		setContentView(R.layout.enter_number);
		
		
		// CREATE AN INSTANCE OF STARTAPPAD CLASS
		startAppAd = new StartAppAd(this);

		startAppAd.loadAd();

		startAppAd.showAd();

		IntializingWidgets();

	}

	/*
	 * This method initializes Widget component of current Activity
	 */
	private void IntializingWidgets() {

		Next = findViewById(R.id.next);
		pickContact = findViewById(R.id.imageView1);
		phonenumber = findViewById(R.id.editText1);
		final int currentapiVersion = Build.VERSION.SDK_INT;

		pickContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runtime permission is needed from Marshmallow on
				if (currentapiVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {

					int ReadPhoneContacts = ContextCompat.checkSelfPermission(
							EnterNumberActivity.this,
							android.Manifest.permission.READ_CONTACTS);
					if (ReadPhoneContacts != PackageManager.PERMISSION_GRANTED) {
						// Requesting the permission does not open the picker here;
						// onRequestPermissionsResult does that once the user grants it.
						ActivityCompat
								.requestPermissions(
										EnterNumberActivity.this,
										new String[] { android.Manifest.permission.READ_CONTACTS },
										REQUEST_READ_CONTACTS);
					} else {
						Intent intent = new Intent(Intent.ACTION_PICK,
								ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(intent, PICK_CONTACT);

					}
				} else {
					// Below API 23 the permission is granted at install time, so the picker opens
					// directly.
					Intent intent = new Intent(Intent.ACTION_PICK,
							ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, PICK_CONTACT);

				}

			 
		     
			}
		});

		Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftKeyboard();

				if (detect_connection.isConnectingToInternet()) {
					// Only the length is checked, and it is checked after trimming, while the
					// untrimmed text is what gets passed on. So "  9876543210" passes and reaches
					// SendSms with its leading spaces.
					if (phonenumber.getText().toString().trim().length() == 10) {
						String number = phonenumber.getText().toString();
						Intent i = new Intent(EnterNumberActivity.this,
								SendSms.class);
						i.putExtra("number", number);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					} else {
						Toast.makeText(EnterNumberActivity.this,
								"Please Enter Valid Number", Toast.LENGTH_LONG)
								.show();

					}
				} else {
					Toast.makeText(EnterNumberActivity.this, "Please Check Internet connectivity" ,Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * The keyboard is hidden only when some view has focus, because its window token is needed for
	 * the call.
	 */
	public void hideSoftKeyboard() {
		if (this.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case (PICK_CONTACT):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				// The cursor points at the picked contact; only its first row is read.
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c
							.getString(c
									.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					if (hasPhone.equalsIgnoreCase("1")) {
						// Selects the phone rows whose CONTACT_ID equals the picked contact's id;
						// only the first row's number is used.
						Cursor phones = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + id, null, null);
						phones.moveToFirst();
						String cNumber = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
						// Dashes and spaces are removed before the length is cut. For example,
						// "+91 98765-43210" becomes "+919876543210" (13 characters), and the
						// substring below keeps "9876543210".
						cNumber = cNumber.replaceAll("-", "");
						cNumber = cNumber.replaceAll(" ", "");
						// Keep only the last 10 digits
						if (cNumber.trim().length() >= 10) {
							cNumber = cNumber
									.substring(cNumber.length() - 10);
						}
						// A number shorter than ten characters is still shown unchanged, and Next
						// will then reject it.
						phonenumber.setText(cNumber);
					}
				}

			}
			break;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case REQUEST_READ_CONTACTS:
			Log.i("test", "read contacts in log");
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);

				
			} else {
				// A denied request, or an empty grantResults array from a cancelled one, shows
				// only this toast; the number can still be typed by hand.
				Toast.makeText(
						this,
						"Enable Permission to read contacts, You need not type senders number ",
						Toast.LENGTH_LONG).show();
			}
			return;
		}
	}

}
