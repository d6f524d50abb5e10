/*
 * Wraps JHttpClient's form POST: every Bundle entry becomes a string form field. Both success and
 * failure call delegate.onComplete with the body text, so callers find errors by parsing the body.
 */
package com.bririrex.sdk.net;

import android.os.Bundle;

import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.httplibrary.TextHttpResponseHandler;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;

import org.apache.http.Header;

/**
 * 用 SDK 的 JHttpClient 发送表单 POST，应答交给 delegate
 */
public class SGHttpClient {

	public void postAsync(final String url, Bundle params, final SGHttpRequestDelegate delegate) {
		RequestParams form = new RequestParams();
		for (String key : params.keySet()) {
			// String.valueOf turns a null value into the text "null" and any other object into its
			// toString.
			form.put(key, String.valueOf(params.get(key)));
		}
		JHttpClient.post(url, form, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				delegate.onComplete(new SGResponseJson(responseString));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				SGLog.e("postAsync " + url + " failed: " + throwable);
				// A missing failure body becomes an empty string, so the delegate never receives
				// null.
				delegate.onComplete(new SGResponseJson(responseString == null ? "" : responseString));
			}
		});
	}
}
