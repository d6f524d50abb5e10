/*
 * Holds the raw body text; callers parse it themselves.
 */
package com.bririrex.sdk.net;

/**
 * SGHttpClient 的应答体（失败时为空串）
 */
public class SGResponseJson {

	private final String body;

	public SGResponseJson(String body) {
		this.body = body;
	}

	public String bodyString() {
		return body;
	}
}
