/*
 * A checked failure that keeps only the underlying error's text, not the error itself.
 */
package com.zendera.to;

/**
 * A failed request to one of the app's servers.
 */
public class CustomException extends Exception {

	public CustomException(String message) {
		super(message);
	}
}
