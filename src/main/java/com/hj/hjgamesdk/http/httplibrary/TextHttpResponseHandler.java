/*
 * Turns the library's byte-array callbacks into String callbacks by decoding the body with the
 * handler's charset, so subclasses implement only the two abstract String methods.
 */
package com.hj.hjgamesdk.http.httplibrary;

import org.apache.http.Header;

/**
 * 文本响应回调
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // The body is decoded with getCharset() before the String overload runs, so a charset
        // change on the handler affects the text seen here.
        onSuccess(statusCode, headers, com.loopj.android.http.TextHttpResponseHandler.getResponseString(responseBytes, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        // The throwable is passed through unchanged along with the decoded body, so a failure
        // handler can still read any error body the server sent.
        onFailure(statusCode, headers, com.loopj.android.http.TextHttpResponseHandler.getResponseString(responseBytes, getCharset()), throwable);
    }
}
