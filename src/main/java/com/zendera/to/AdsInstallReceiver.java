/*
 * Saves the install referrer delivered by a broadcast into the private "REFF" preferences, so that
 * DeliveryMessage can report it later. The raw "referrer" extra is stored with a "send" flag of
 * false. DeliveryMessage reads both values when it starts and sets the flag to true only after its
 * report succeeds.
 */
package com.zendera.to;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AdsInstallReceiver extends BroadcastReceiver {
    String referrerby;
    String referrerto;
    RequestQueue referrerQueue;
    String rawReferrer;
    SharedPreferences sharedpreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        rawReferrer = intent.getStringExtra("referrer");
        referrerQueue = Volley.newRequestQueue(context);
        if (rawReferrer != null) {
            // Store the install referrer; it is reported later from DeliveryMessage
            sharedpreferences = context.getSharedPreferences("REFF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("referrer", rawReferrer);
            // Writing false here makes each newly received referrer count as unreported, even if
            // an earlier one was already sent.
            editor.putBoolean("send", false);
            editor.commit();
        }
    }
}
