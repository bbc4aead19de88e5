/*
 * Carries one request's method, URL and form parameters, and hands itself to OkHttpManager's
 * shared instance to send, either with the caller's okhttp3 callback or with one that discards the
 * reply.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.net.HttpUtility;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class TwHttpRequest {
	public HttpUtility.HttpMethod method;
	public String url;
	/** Form-encoded "k=v&k2=v2", or null. */
	public String mParameters;

	public void execute(okhttp3.Callback callback) {
		OkHttpManager.getInstance().netWork(this, callback);
	}

	/** Sends the request and ignores the reply. */
	public void execute() {
		execute(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) {
				// Closing releases the unread body and its connection.
				response.close();
			}
		});
	}
}
