package com.bririrex.sdk.net;

/**
 * SGHttpClient 的应答：状态码和应答体（失败时为空串）
 */
public class SGResponseJson {

	private final int status;
	private final String body;

	public SGResponseJson(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public int getStatus() {
		return status;
	}

	public String bodyString() {
		return body;
	}
}
