/*
 * Shows the outcome of a message send, passed in the "status" extra, with buttons that lead back
 * to MainActivity or on to RecentSmsActivity, and shows an ad when it is created. On creation it
 * also reads the "REFF" preferences written by AdsInstallReceiver. If a referrer is stored and its
 * "send" flag is still false, it reports that referrer once over HTTP on a background thread. Only
 * a 200 response sets the flag to true, so a failed report is tried again the next time this
 * screen opens.
 */
package com.zendera.to;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Timer;

public class DeliveryMessage extends Activity {
	int counter = 0;
	Handler handler;
	Timer timer;
	ProgressDialog dialog;
	TextView status_msg;
	ImageView status_image,recent,moresms;
	ProgressBar pbar;
	StartAppAd startAppAd;
	ConnectionDetector detect_connection;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	detect_connection = new ConnectionDetector(DeliveryMessage.this);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.delieverysms);
		IntializingWidgets();
		// CREATE AN INSTANCE OF STARTAPPAD CLASS
		startAppAd = new StartAppAd(this);

		startAppAd.loadAd();

		startAppAd.showAd();
		SharedPreferences sharedpreferences=getSharedPreferences("REFF",
				MODE_PRIVATE);

		boolean send =sharedpreferences.getBoolean("send", false);
		String ref =sharedpreferences.getString("referrer", "");

		// Report the stored install referrer once
		if (!send)
		{
			if (!ref.isEmpty()) {
				trackReferrerAtributes(ref);

			}
		}




	}

	/*
	 * This method initializes Widget component of current Activity
	 */
	private void IntializingWidgets() {
		

		String status = getIntent().getStringExtra("status");
		status_image = findViewById(R.id.imageView2);
		status_msg = findViewById(R.id.textView111);
		recent = findViewById(R.id.recentsms);
		moresms = findViewById(R.id.sendmore);
		
		// Any status other than exactly "success" shows the failure image and text.
		if (status.equals("success")) {
			status_image.setImageResource(R.drawable.success);
			status_msg.setText("Message Sent Successfully");
		} else {
			status_image.setImageResource(R.drawable.fail);
			status_msg.setText("Message Not Sent");
		}
		
        // Both buttons start their target with FLAG_ACTIVITY_CLEAR_TOP and then finish this
        // screen, so Back does not return to the result page.
        moresms.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			
    			Intent i = new Intent(DeliveryMessage.this, MainActivity.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
    			startActivity(i);
    			finish();
    			
    		
    			
    			
    		
}
}); 
        
        recent.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			
    			Intent i = new Intent(DeliveryMessage.this, RecentSmsActivity.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
    			startActivity(i);
    			finish();
    			
    		
    			
    		}
    	});
	}
	private void trackReferrerAtributes(String referrer) {


		try {
			// Decoding before encoding keeps an already percent-encoded referrer from being
			// encoded twice. For example, "utm_source%3Dx" decodes to "utm_source=x" and encodes
			// back to "utm_source%3Dx", not "utm_source%253Dx". A malformed escape makes decode
			// throw IllegalArgumentException, which is caught below, so no request is sent and the
			// flag stays false.
			final String encodedReferrer = URLEncoder.encode(URLDecoder.decode(referrer, "UTF-8"), "UTF-8");


			// The blocking HTTP call runs on its own thread, because Android rejects network calls
			// on the UI thread.
			new Thread(
					new Runnable() {
						public void run() {
							HttpClient client = new DefaultHttpClient();
							HttpGet request = new HttpGet("http://callback.example/apps/callback.php?id=" + encodedReferrer);
							HttpResponse response = null;
							// If a protocol or I/O error occurs, response stays null, the flag is
							// not set, and the report is tried again on a later start.
							try {
								response = client.execute(request);
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (response != null && response.getStatusLine() != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								HttpEntity entity = response.getEntity();
								try {
									// The body is read and thrown away; only the status code
									// decides whether the referrer counts as sent.
									EntityUtils.toString(entity);
								} catch (IOException e) {
									e.printStackTrace();
								}

								// Mark the referrer as reported
								SharedPreferences   sharedpreferences=getSharedPreferences("REFF",
										MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedpreferences.edit();
								editor.putBoolean("send", true);
								editor.commit();


							}
							// The connection manager is shut down on every path, whether or not
							// the request succeeded.
							client.getConnectionManager().shutdown();
						}
					}).start();

		} catch (UnsupportedEncodingException | IllegalArgumentException e) {

			e.printStackTrace();

		}

	}
}
