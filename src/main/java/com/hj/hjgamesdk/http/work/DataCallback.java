/*
 * Abstract callback typed to the parsed body; JHttpClient.handler forwards the library events to
 * it and always passes onFailure an Exception rather than a Throwable.
 */
package com.hj.hjgamesdk.http.work;

import org.apache.http.Header;

/**
 * 请求回调：onStart，然后 onSuccess 或 onFailure，最后 onFinish，都在主线程
 */
public abstract class DataCallback<T> {

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(int statusCode, Header[] headers, T data);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Exception exception);
}
