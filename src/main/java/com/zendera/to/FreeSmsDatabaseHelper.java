/*
 * Opens the app's SQLite file, creating it at version 1 when absent. On first creation it hands
 * the empty database to MessageHistory.onCreate, so the table schema is defined there rather than
 * here.
 */
package com.zendera.to;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database; its table is created by MessageHistory.
 */
public class FreeSmsDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "freesms.db";
	/**
	 * Changing this number makes SQLiteOpenHelper call onUpgrade on existing installs instead of
	 * onCreate.
	 */
	private static final int DATABASE_VERSION = 1;

	public FreeSmsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		new MessageHistory().onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
