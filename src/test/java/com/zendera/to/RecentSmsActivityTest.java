/*
 * Tests the history list. tapNewest writes two messages through MessageHistory and opens
 * RecentSmsActivity. It checks the count header and that the rows run newest first, then taps the
 * top row and returns the intent that the tap started. The detail test feeds that intent into
 * SmsDetailActivity.
 */
package com.zendera.to;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentSmsActivityTest {

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Records two messages, opens the list and taps its top row. */
	static Intent tapNewest() {
		MessageHistory history = new MessageHistory();
		// Recorded after "First", this row must still appear on top.
		history.insertSentMsgDetails(RuntimeEnvironment.getApplication(), new FreeSmsBean("First", "01-12-2026 09:00 AM", "9876543210", "success"));
		history.insertSentMsgDetails(RuntimeEnvironment.getApplication(), new FreeSmsBean("Second", "02-12-2026 10:30 AM", "9123456789", "fail"));
		RecentSmsActivity activity = Robolectric.buildActivity(RecentSmsActivity.class).setup().get();
		// The header counts the rows: two inserted give "Sent Messages (2)".
		assertEquals("Sent Messages (2)", text(activity.getWindow().getDecorView(), R.id.counts));
		ListView list = activity.findViewById(R.id.listView1);
		// Row 0 is built straight from the adapter, so its binding is checked apart from the
		// list's layout.
		View top = list.getAdapter().getView(0, null, list);
		assertEquals("9123456789", text(top, R.id.number));
		assertEquals("Second", text(top, R.id.message));
		assertEquals("02-12-2026 10:30 AM", text(top, R.id.datetime));
		assertEquals("First", text(list.getAdapter().getView(1, null, list), R.id.message));
		// Clicking position 0 must pass that row's fields on as extras.
		list.performItemClick(top, 0, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void sentMessagesAreListedNewestFirst() {
		Intent detail = tapNewest();
		assertEquals(SmsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Second", detail.getStringExtra("message"));
	}

	@Test
	public void detailShowsTheTappedMessage() {
		// The intent the list started opens SmsDetailActivity directly, so both screens are
		// checked end to end.
		View screen = Robolectric.buildActivity(SmsDetailActivity.class, tapNewest()).setup().get()
				.getWindow().getDecorView();
		assertEquals("9123456789", text(screen, R.id.number));
		assertEquals("Second", text(screen, R.id.message));
		assertEquals("02-12-2026 10:30 AM", text(screen, R.id.datetime));
		// Status shows the stored word as it is, here "fail".
		assertEquals("fail", text(screen, R.id.status));
	}

	@Test
	public void emptyHistoryKeepsTheLayoutText() {
		RecentSmsActivity activity = Robolectric.buildActivity(RecentSmsActivity.class).setup().get();
		// With no rows the header keeps the layout's own text, and no adapter is set, so
		// getAdapter gives null rather than an empty list.
		assertEquals("No Sent Messages", text(activity.getWindow().getDecorView(), R.id.counts));
		assertNull(((ListView) activity.findViewById(R.id.listView1)).getAdapter());
	}
}
