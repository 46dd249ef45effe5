package com.zendera.to;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the user's own number and a count in the SendersNumber preferences file.
 */
public class SaveSenderPreference {
	
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	Context _context;
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	private static final String PREF_NAME = "SendersNumber";
	public static final String KEY_NAME_SENDERSNUM = "senderno";
	public static final String KEY_NAME_SENDERSCOUNT = "sendercounts";
	

	// constructor
	public SaveSenderPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	
//   Save Senders Number
	
	public  void savesendernum(String sendernum) { // Saving senders Number to
													// sharedPreferences
		editor.putString(KEY_NAME_SENDERSNUM, sendernum);// Setting Senders number
		// commit writes synchronously, so the number can be read as soon as this returns.
		editor.commit();

	}

	public String Getsendersnum() {// Get senders number from SharedPreferences
		// Returns an empty string when unset; MainActivity uses that to show the number prompt.
		return pref.getString(KEY_NAME_SENDERSNUM, "");
	}
	
//SendersCount	
	
	public void SendersCount(int count) { // Senders count to sharedPreferences
		editor.putInt(KEY_NAME_SENDERSCOUNT, count);// Setting Senders Count
		editor.commit();
	}

	public int GetsendersCount() {// Get senders count from SharedPreferences
		// Returns 0 when never set.
		return pref.getInt(KEY_NAME_SENDERSCOUNT, 0);
	}

}
