// Stand-in for the StartApp ad SDK's set-up call, which no registry serves: it does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

	/**
	 * Ignores its arguments, unlike the real SDK's initialization.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
