/*
 * Runs SendSms end to end against TestServer acting as the gateway. send saves a sender number,
 * opens the screen with a recipient, types the text and taps send. delivered waits for the
 * background thread to open DeliveryMessage. It then checks the status extra, the last history row
 * and the text that DeliveryMessage shows for that status.
 */
package com.zendera.to;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {

	SendSms activity;

	/** Opens SendSms as EnterNumberActivity does, types the message and taps send. */
	SendSms send(String message) {
		// The sender number must be saved first, because it goes into the gateway URL.
		new SaveSenderPreference(RuntimeEnvironment.getApplication()).savesendernum("9123456789");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SendSms.class).putExtra("number", "9876543210");
		activity = Robolectric.buildActivity(SendSms.class, open).setup().get();
		assertEquals("9876543210", ((TextView) activity.findViewById(R.id.number)).getText().toString());
		((EditText) activity.findViewById(R.id.message)).setText(message);
		activity.findViewById(R.id.send).performClick();
		return activity;
	}

	/** The status DeliveryMessage is opened with, and the text that it shows. */
	String delivered(String status) {
		// The send runs on its own thread, so the test idles the main looper until the posted
		// startActivity has run.
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(DeliveryMessage.class.getName(), result.getComponent().getClassName());
		assertEquals(status, result.getStringExtra("status"));
		assertTrue(activity.isFinishing());
		ArrayList<FreeSmsBean> rows = new MessageHistory().RetreiveMsgDetails(activity);
		// The outcome must be in history too, not only on screen.
		assertEquals(status, rows.get(rows.size() - 1).getStatus());
		return ((TextView) Robolectric.buildActivity(DeliveryMessage.class, result).setup().get()
				.findViewById(R.id.textView111)).getText().toString();
	}

	@Test
	public void messageGoesThroughTheGatewayAndIsRecorded() throws Exception {
		try (TestServer gateway = new TestServer(200, "success")) {
			send("Hi & bye");
			assertEquals("Message Sent Successfully", delivered("success"));
			// Form encoding turns a space into + and & into %26, while both numbers pass through
			// unchanged.
			assertEquals("/sendsms.php?sender=9123456789&receiver=9876543210&msg=Hi+%26+bye", gateway.request());
			FreeSmsBean row = new MessageHistory().RetreiveMsgDetails(activity).get(0);
			assertEquals("Hi & bye", row.getMessage());
			assertEquals("9876543210", row.getMobileno());
		}
	}

	@Test
	public void refusedOrUnreachableGatewayRecordsAFailure() throws Exception {
		// A 200 answer with body "fail" is still a failure: only the word success counts, not the
		// HTTP status.
		try (TestServer gateway = new TestServer(200, "fail")) {
			send("Hello");
			assertEquals("Message Not Sent", delivered("fail"));
		}
		// With the server closed nothing listens on port 80, so the request throws and the send is
		// still recorded as failed.
		send("Hello");
		assertEquals("Message Not Sent", delivered("fail"));
		// Both failed attempts are kept, giving two rows.
		assertEquals(2, new MessageHistory().Count(activity));
	}

	@Test
	public void emptyMessageSendsNothing() {
		// Spaces alone count as empty after trimming: a toast appears, no thread starts and no row
		// is written.
		send("   ");
		assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, new MessageHistory().Count(activity));
	}
}
