/*
 * Launches the activity that the manifest registers for the launcher intent, through full setup.
 * It prints that activity's view tree and any dialog still showing over it. Each view is indented
 * by depth and shown with its resource name, text and hint.
 */
package com.zendera.to;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as the launcher would, and prints what the screen shows.
 * Not part of the test run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher entry instead of naming a class keeps this in step with the
		// manifest.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo;
		launch.setClassName(info.packageName, info.name);
		// The launch intent is passed in, so the activity sees the same action and category as a
		// launch from the home screen.
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Screen of " + info.name + ":");
		print(activity.findViewById(android.R.id.content), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog still showing is printed, since a dismissed one can remain the latest.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog on top:");
			print(dialog.findViewById(android.R.id.content), "  ");
		}
	}

	static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// Top byte 0x7f marks ids from the app's own resources; framework and generated ids print
		// unnamed, which also avoids lookups that would throw for ids with no entry.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			line += " \"" + text.getText() + "\"" + (text.getHint() != null ? " (hint: " + text.getHint() + ")" : "");
		}
		System.out.println(line);
		// Recurses depth first, adding two spaces per level.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
