/*
 * Takes the recipient from the "number" extra and waits for a tap on send. A background thread
 * then builds the gateway URL with the saved sender number and records the message with its
 * outcome in MessageHistory. It then opens DeliveryMessage with that status and closes this
 * screen. Network and database work stay off the UI thread; only the switch of screens is posted
 * back to it.
 */
package com.zendera.to;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Composes a message to the number picked in EnterNumberActivity and sends it through the SMS web
 * gateway, then records it and shows the result.
 */
public class SendSms extends Activity {

	TextView receiver;
	EditText message;
	ImageView send;
	String number;
	SaveSenderPreference mPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_sms);
		IntializingWidgets();
	}

	private void IntializingWidgets() {
		// The extra is required: without "number", trim runs on null and throws.
		number = getIntent().getStringExtra("number").trim();
		mPreference = new SaveSenderPreference(SendSms.this);
		receiver = findViewById(R.id.number);
		message = findViewById(R.id.message);
		send = findViewById(R.id.send);
		receiver.setText(number);

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String text = message.getText().toString();
				// Whitespace-only text is refused before any thread starts, so nothing is sent or
				// recorded.
				if (text.trim().length() == 0) {
					Toast.makeText(SendSms.this, "Please enter a message",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The gateway call blocks, and Android forbids network calls on the main thread.
				new Thread(new Runnable() {
					public void run() {
						sendMessage(text);
					}
				}).start();
			}
		});
	}

	/*
	 * Runs off the main thread: the gateway's answer "success" is the only one that counts as sent.
	 */
	private void sendMessage(String text) {
		// Stays "fail" on any error, an unreachable gateway included, so every attempt is still
		// recorded with an outcome.
		String status = "fail";
		try {
			// Only the text is URL-encoded, so "Hi & bye" travels as Hi+%26+bye and its & cannot
			// split the query; both numbers go in unchanged.
			String url = "http://smsgateway.example/sendsms.php?sender="
					+ mPreference.Getsendersnum() + "&receiver=" + number
					+ "&msg=" + URLEncoder.encode(text, "UTF-8");
			if (ConnectionUtil.getData(url).trim().equals("success")) {
				status = "success";
			}
		} catch (CustomException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// hh with a gives 12-hour time such as 10:30 AM; this text is what history stores and
		// shows.
		String datetime = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date());
		new MessageHistory().insertSentMsgDetails(SendSms.this,
				new FreeSmsBean(text, datetime, number, status));

		final Intent i = new Intent(SendSms.this, DeliveryMessage.class);
		i.putExtra("status", status);
		// startActivity and finish touch the UI, so they are posted to the main thread; finish
		// drops this screen from the back stack.
		runOnUiThread(new Runnable() {
			public void run() {
				startActivity(i);
				finish();
			}
		});
	}
}
