/*
 * Robolectric tests of the result screen and of the install-referrer report it sends. open builds
 * DeliveryMessage with a status extra. check asserts its icon, its text and where its button
 * leads. installedFrom delivers a referrer broadcast and confirms that it was stored as not yet
 * reported. The referrer tests need TestServer listening, because the report goes out over HTTP.
 */
package com.zendera.to;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeliveryMessageTest {

	/**
	 * setup runs create, start and resume, so the layout is built and any work begun in onCreate
	 * has started.
	 */
	static DeliveryMessage open(String status) {
		Intent result = new Intent(RuntimeEnvironment.getApplication(), DeliveryMessage.class).putExtra("status", status);
		return Robolectric.buildActivity(DeliveryMessage.class, result).setup().get();
	}

	static void check(DeliveryMessage activity, int image, String text, int button, Class<?> opens) {
		ImageView status = activity.findViewById(R.id.imageView2);
		// Compares the drawable resource the image was created from, not its pixels.
		assertEquals(image, shadowOf(status.getDrawable()).getCreatedFromResId());
		assertEquals(text, ((TextView) activity.findViewById(R.id.textView111)).getText().toString());
		activity.findViewById(button).performClick();
		// getNextStartedActivity consumes the intent, so each check sees only what its own click
		// started.
		assertEquals(opens.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultShowsStatusAndLeadsOn() {
		check(open("success"), R.drawable.success, "Message Sent Successfully", R.id.sendmore, MainActivity.class);
		check(open("fail"), R.drawable.fail, "Message Not Sent", R.id.recentsms, RecentSmsActivity.class);
	}

	/**
	 * The broadcast is only queued; idling the main looper delivers it to the app's receiver
	 * before the preferences are read.
	 */
	static SharedPreferences installedFrom(String referrer) {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(app.getPackageName()).putExtra("referrer", referrer));
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences prefs = app.getSharedPreferences("REFF", Context.MODE_PRIVATE);
		assertEquals(referrer, prefs.getString("referrer", null));
		// A default of true makes this fail when the key is absent, so it proves "send" was
		// written as false.
		assertFalse(prefs.getBoolean("send", true));
		return prefs;
	}

	@Test
	public void referrerIsReportedOnce() throws Exception {
		SharedPreferences prefs = installedFrom("utm_source%3Dads");
		try (TestServer callback = new TestServer(200, "")) {
			open("success");
			// The referrer is passed on exactly as received, still percent-encoded.
			assertEquals("/apps/callback.php?id=utm_source%3Dads", callback.request());
			// The flag is set only after the 200 answer arrives, on another thread, so the test
			// polls for it before reopening the screen.
			TestServer.waitFor(() -> prefs.getBoolean("send", false));
			open("success");
			// The pause leaves time for any second request to arrive before requests are counted.
			Thread.sleep(500);
			assertEquals(1, callback.requests.size());
		}
	}

	@Test
	public void referrerStaysUnreportedWithoutA200() throws Exception {
		SharedPreferences prefs = installedFrom("utm_source%3Dads");
		try (TestServer callback = new TestServer(500, "")) {
			open("success");
			// Waits until the 500 answer has been served, then gives the app time to act on it.
			callback.request();
			Thread.sleep(500);
			assertFalse(prefs.getBoolean("send", false));
		}
	}

	@Test
	public void malformedReferrerLeavesTheResultShown() {
		// A trailing percent sign is an incomplete escape; the result must still show, and nothing
		// may count as reported.
		SharedPreferences prefs = installedFrom("utm_source=ads%");
		check(open("success"), R.drawable.success, "Message Sent Successfully", R.id.sendmore, MainActivity.class);
		assertFalse(prefs.getBoolean("send", false));
	}
}
