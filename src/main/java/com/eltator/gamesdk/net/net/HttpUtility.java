/*
 * Names the two HTTP methods a TwHttpRequest can carry.
 */
package com.eltator.gamesdk.net.net;

public class HttpUtility {
	public enum HttpMethod {
		GET, POST
	}
}
