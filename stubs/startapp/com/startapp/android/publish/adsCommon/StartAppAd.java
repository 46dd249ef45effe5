// Stand-in for the StartApp ad SDK's interstitial, which no registry serves: it has only the
// members the app calls and shows no ad.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	/**
	 * Shows nothing; the real SDK displays the loaded interstitial.
	 */
	public void showAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public static void onBackPressed(Activity activity) {
	}
}
