/*
 * SGHttpClient.postAsync calls onComplete for both successful and failed requests.
 */
package com.bririrex.game.interf;

import com.bririrex.sdk.net.SGResponseJson;

/**
 * SGHttpClient 的请求回调，在主线程中调用
 */
public interface SGHttpRequestDelegate {

	void onComplete(SGResponseJson response);
}
