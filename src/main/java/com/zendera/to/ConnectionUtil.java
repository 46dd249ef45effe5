/*
 * Performs one blocking HTTP GET and returns the whole response body as text, turning any failure
 * into CustomException. Each call builds its own client and shuts it down, so calls share no
 * connection state. Because it blocks, callers such as SendSms run it off the main thread.
 */
package com.zendera.to;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

/**
 * Plain HTTP GET requests to the app's servers.
 */
public class ConnectionUtil {

	/**
	 * Returns the body of the response to a GET of url, or throws CustomException when the
	 * request fails.
	 */
	public static String getData(String url) throws CustomException {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			// The status code is not checked: a 500 answer still returns its body, and only
			// transport or read errors reach the catch.
			return EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			throw new CustomException(e.toString());
		} finally {
			// This runs on success and failure alike, so every call releases the client's
			// connections.
			client.getConnectionManager().shutdown();
		}
	}
}
