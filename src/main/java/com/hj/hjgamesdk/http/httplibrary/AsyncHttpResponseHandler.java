/*
 * Binds every handler to the main looper, so the library delivers its callbacks on the UI thread
 * even when the request was started on another thread.
 */
package com.hj.hjgamesdk.http.httplibrary;

import android.os.Looper;

/**
 * 响应回调，在主线程执行（android-async-http）
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    public AsyncHttpResponseHandler() {
        super(Looper.getMainLooper());
    }
}
