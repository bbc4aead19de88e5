/*
 * Builds POST requests for the game server: the shared instance hands out a fresh PostBuilder,
 * which collects parameters and turns them into a URL-encoded form body inside a TwHttpRequest
 * ready to execute.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.net.HttpUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class TwHttpUtils {
	private static final TwHttpUtils instance = new TwHttpUtils();

	public static TwHttpUtils getInstance() {
		return instance;
	}

	public PostBuilder post() {
		return new PostBuilder();
	}

	public static class PostBuilder {
		private String url;
		/**
		 * LinkedHashMap keeps the order in which params were added; a repeated key replaces the
		 * earlier value but keeps its first position.
		 */
		private final Map<String, String> params = new LinkedHashMap<>();

		public PostBuilder url(String url) {
			this.url = url;
			return this;
		}

		/** The server's action, sent as the "do" parameter. */
		public PostBuilder addDo(String action) {
			return addParams("do", action);
		}

		public PostBuilder addParams(String key, String value) {
			params.put(key, value);
			return this;
		}

		/** Values are URL-encoded here, since OkHttpManager sends mParameters as they are. */
		public TwHttpRequest build() {
			StringBuilder body = new StringBuilder();
			try {
				for (Map.Entry<String, String> param : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Encoding each key and value lets '&', '=' and spaces survive, so HttpTest's
					// "a&b=c d 中文" arrives whole; a null value throws here from URLEncoder.
					body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				// Every JVM supports UTF-8, so this branch is not expected to run.
				throw new IllegalStateException(e);
			}
			TwHttpRequest request = new TwHttpRequest();
			request.method = HttpUtility.HttpMethod.POST;
			request.url = url;
			request.mParameters = body.toString();
			return request;
		}
	}
}
