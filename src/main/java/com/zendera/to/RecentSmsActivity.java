/*
 * Lists the stored sent-message history in reverse of the order the query returns it. Tapping a
 * row opens SmsDetailActivity with that row's fields. The adapter and the click handler share
 * retreivedVals, so a clicked position indexes the same bean the list shows.
 */
package com.zendera.to;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

public class RecentSmsActivity extends Activity {
	ListView lv;
	TextView counts;
	ProgressDialog dialog;
	Timer timer;int count=0;
	Handler handler;
	int a=0;
	RecentSmsAdapter adapter;
	FreeSmsDatabaseHelper dbHelper;
	MessageHistory history;
	ArrayList<FreeSmsBean> retreivedVals;
	ConnectionDetector detect_connection;
	ProgressBar pbar;
	StartAppAd startAppAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		detect_connection = new ConnectionDetector(RecentSmsActivity.this);
		
		
		setContentView(R.layout.recent_sms);

		//Start App Ad
		startAppAd = new StartAppAd(this);
		startAppAd.loadAd();
		startAppAd.showAd();
		// Widgets are looked up only after setContentView, which they need in order to find their
		// views.
		IntializingWidgets();
	}
	
	private void IntializingWidgets() {
		lv = findViewById(R.id.listView1);
		dbHelper = new FreeSmsDatabaseHelper(RecentSmsActivity.this);
		history = new MessageHistory();
		counts = findViewById(R.id.counts);
		
		// With no rows, the list gets no adapter and the counts label keeps its layout text.
		if (history.Count(RecentSmsActivity.this) != 0) {
			retreivedVals = history.RetreiveMsgDetails(RecentSmsActivity.this);
			counts.setText("Sent Messages (" + retreivedVals.size()+ ")");
			// Reverses in place after the count is taken: query rows A, B, C are shown as C, B, A,
			// and tapping position 0 opens C.
			Collections.reverse(retreivedVals);
			adapter = new RecentSmsAdapter(RecentSmsActivity.this,R.layout.single_recent_sms, retreivedVals);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
						// Each extra comes from the same reversed list the adapter received, so
						// the detail screen matches the tapped row.
						Intent i=new Intent(RecentSmsActivity.this,SmsDetailActivity.class);
						i.putExtra("message",retreivedVals.get(position).getMessage());
						i.putExtra("datetime", retreivedVals.get(position).getDateandtime());
						i.putExtra("phonenumber",retreivedVals.get(position).getMobileno());
						i.putExtra("status",retreivedVals.get(position).getStatus());
						i.addCategory(Intent.CATEGORY_HOME);
			        	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			            startActivity(i);
					}


			});
		}

	}


	
}
