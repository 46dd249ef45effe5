/*
 * Tests the home screen, which start builds through resume. The tests cover the three buttons and
 * the permission prompt, and the one-time dialog asking for the user's own number. They also cover
 * the one-time install report and the TimeService start, navigation from each button, and refusal
 * when offline. disconnect is shared with EnterNumberActivityTest.
 */
package com.zendera.to;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startShowsHomeAndAsksPermissions() {
		MainActivity activity = start();
		assertTrue(activity.findViewById(R.id.send_sms).isShown());
		assertTrue(activity.findViewById(R.id.recent_sms).isShown());
		assertTrue(activity.findViewById(R.id.more_apps).isShown());
		// Both permissions are asked in one request, phone state first.
		assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Back on the home screen finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ownNumberIsAskedOnceAndSavedWhenTenDigits() {
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText number = dialog.findViewById(R.id.sendersnum);
		// Five digits fail the length check, and the dialog stays open for another try.
		number.setText("12345");
		dialog.findViewById(R.id.save).performClick();
		assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// Spaces around ten digits are trimmed before the check, so the bare number is saved.
		number.setText(" 9876543210 ");
		dialog.findViewById(R.id.save).performClick();
		assertEquals("Your Number is saved", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertEquals("9876543210", new SaveSenderPreference(dialog.getContext()).Getsendersnum());

		// A second launch after saving shows no new dialog, so the shown count stays at one.
		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void installReportIsSentOnceAtFirstLaunch() throws Exception {
		// Granting phone state before launch lets the report go out during start, without the
		// prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		try (TestServer server = new TestServer(200, "ok")) {
			MainActivity activity = start();
			assertEquals(TimeService.class.getName(),
					shadowOf(activity).getNextStartedService().getComponent().getClassName());
			String request = server.request();
			// The device identifier in the query varies, so only the fixed prefix and suffix are
			// checked.
			assertTrue(request, request.startsWith("/saveappcount.php?name=Free_unlimited_sms_EXAMPLEDEV&package=com.zendera.to&imei="));
			assertTrue(request, request.endsWith("1.0&sort=186"));

			// A second launch starts no service, so the first-launch work runs once per install.
			assertNull(shadowOf(start()).getNextStartedService());
		}
	}

	@Test
	public void installReportIsSentOnceOnAGrantAtThePrompt() throws Exception {
		try (TestServer server = new TestServer(200, "ok")) {
			MainActivity activity = start();
			// Granting only after launch, as at the prompt, makes onRequestPermissionsResult send
			// the report.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			int[] granted = {PackageManager.PERMISSION_GRANTED};
			String[] asked = {Manifest.permission.READ_PHONE_STATE};
			activity.onRequestPermissionsResult(2, asked, granted);
			assertTrue(server.request().startsWith("/saveappcount.php"));

			// Replaying the same grant must not report again: after the pause the server still
			// holds one request.
			activity.onRequestPermissionsResult(2, asked, granted);
			Thread.sleep(500);
			assertEquals(1, server.requests.size());
		}
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		MainActivity activity = start();
		activity.findViewById(R.id.send_sms).performClick();
		assertEquals(EnterNumberActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.recent_sms).performClick();
		assertEquals(RecentSmsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.more_apps).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The third button opens a store search by publisher through ACTION_VIEW.
		assertEquals("market://search?q=pub:ExamplePublisher", market.getDataString());
	}

	@Test
	public void sendButtonNeedsAConnection() {
		MainActivity activity = start();
		// Drops the intents queued during start, so the null check below sees only what the tap
		// did.
		shadowOf(activity).clearNextStartedActivities();
		disconnect(activity);
		activity.findViewById(R.id.send_sms).performClick();
		assertEquals("Please check Internet Connectivity", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * A null active network makes ConnectionDetector return false; the offline tests here and in
	 * EnterNumberActivityTest cut the connection this way.
	 */
	static void disconnect(Activity activity) {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
