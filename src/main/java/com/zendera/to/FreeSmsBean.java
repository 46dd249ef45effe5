/*
 * Holds one message's text, formatted send time, recipient number and gateway outcome as plain
 * strings. SendSms fills it, MessageHistory stores and returns it, and the list adapter displays
 * it.
 */
package com.zendera.to;

/**
 * One sent message as stored in the user_history table.
 */
public class FreeSmsBean {

	String message, dateandtime, mobileno, status;

	public FreeSmsBean(String message, String dateandtime, String mobileno, String status) {
		this.message = message;
		this.dateandtime = dateandtime;
		this.mobileno = mobileno;
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public String getDateandtime() {
		return dateandtime;
	}

	public String getMobileno() {
		return mobileno;
	}

	public String getStatus() {
		return status;
	}
}
