/*
 * A started-only service: onBind returns null, so no client can bind to it.
 */
package com.zendera.to;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service MainActivity starts on first launch.
 */
public class TimeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
