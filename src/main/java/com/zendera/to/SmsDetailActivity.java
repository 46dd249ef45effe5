/*
 * Displays one history entry entirely from four string extras set when a row is tapped in the
 * list. It reads no database, so a missing extra just leaves its view empty, because setText(null)
 * shows nothing.
 */
package com.zendera.to;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows one sent message, as passed by RecentSmsActivity.
 */
public class SmsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_detail);
		((TextView) findViewById(R.id.number)).setText(getIntent().getStringExtra("phonenumber"));
		((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("message"));
		((TextView) findViewById(R.id.datetime)).setText(getIntent().getStringExtra("datetime"));
		((TextView) findViewById(R.id.status)).setText(getIntent().getStringExtra("status"));
	}
}
