/*
 * Stores and reads sent-message records in the user_history SQLite table, opening the database
 * through a new FreeSmsDatabaseHelper on each call. Each row keeps the receiver number, message,
 * date-time and status as non-null text beside an integer id. insertSentMsgDetails writes one
 * FreeSmsBean, Count returns the row count, and RetreiveMsgDetails turns each row back into a
 * FreeSmsBean.
 */
package com.zendera.to;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MessageHistory{
	
	SQLiteDatabase db;
	FreeSmsDatabaseHelper dbhelper;
	String TNAME="user_history";
	String Receivernum="receivernum";
	String Message="msg";
	String DateandTime="dateandtime";
	String Status="status";
	
	/**
	 * The id column comes first, so the four text columns sit at cursor indexes 1 to 4;
	 * RetreiveMsgDetails depends on that.
	 */
	String sql="CREATE TABLE IF NOT EXISTS " + TNAME + " (id INTEGER PRIMARY KEY, "
            + Receivernum + " text not null, " + Message + " text not null, "
    		+ DateandTime + " text not null, " + Status + " text not null);";
	
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);  	
	    }
	
	public double insertSentMsgDetails(Context context,FreeSmsBean sms_details)
	{
		dbhelper= new FreeSmsDatabaseHelper(context);
		db=dbhelper.getWritableDatabase();
		
		ContentValues cv = new ContentValues();

		cv.put(Receivernum,sms_details.getMobileno());
		cv.put(Message,sms_details.getMessage());
		cv.put(DateandTime,sms_details.getDateandtime());
		cv.put(Status,sms_details.getStatus());
		// insertOrThrow returns the new row id, widened here to double. It throws SQLException on
		// failure, such as a null bean field hitting a not null column.
		return db.insertOrThrow(TNAME, null, cv);
	}
	
	public int Count(Context context){
		dbhelper= new FreeSmsDatabaseHelper(context);
		db=dbhelper.getReadableDatabase();
		String sql="SELECT * FROM "+TNAME;
		Cursor lCursor = db.rawQuery(sql, null);
		int count = lCursor.getCount();
		lCursor.close();
		dbhelper.close();
		return count;
	}
	
	public ArrayList<FreeSmsBean> RetreiveMsgDetails(Context context) {
		String number, message, datetime,status;
		dbhelper= new FreeSmsDatabaseHelper(context);
		db=dbhelper.getWritableDatabase();
		String sql="SELECT * FROM "+TNAME;
		ArrayList<FreeSmsBean> bean =new ArrayList<FreeSmsBean>();
		Cursor cursor =db.rawQuery(sql, null);
		if (cursor != null) {
			
			// An empty table leaves moveToFirst false, so an empty list is returned.
			if (cursor.moveToFirst()) {
				do {

					number = cursor.getString(1);
					message = cursor.getString(2);
					datetime = cursor.getString(3);
					status=cursor.getString(4);
					// The bean constructor takes message, date-time, number, status, which is a
					// different order from the columns read above.
					FreeSmsBean smsbean = new FreeSmsBean(message, datetime, number,status);
					bean.add(smsbean);
						
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		dbhelper.close();
		return bean;

	}
	

}
