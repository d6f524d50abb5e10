/*
 * Sends GET and POST requests through one shared AsyncHttpClient after rewriting each URL with
 * url(). The typed overloads wrap the caller's DataCallback in a TextHttpResponseHandler that
 * parses the body with fastjson into the requested class, while the untyped overloads hand the
 * caller's handler straight to the library. Headers added with addHeader sit on the shared client,
 * so they go out with every later request from any caller.
 */
package com.hj.hjgamesdk.http.work;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hj.hjgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.httplibrary.TextHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;

/**
 * 网络请求
 */
public class JHttpClient {
    /**
     * Static and shared by every call, so headers and settings on it are process-wide.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 系统属性 hj.server（如 http://127.0.0.1:8080）替换地址的协议和主机，保留路径和参数；未设置时原样返回
     */
    public static String url(String url) {
        String server = System.getProperty("hj.server");
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        // The pattern matches a scheme followed by the authority up to the first /, ? or #, so
        // only that prefix is swapped; a URL with no scheme does not match and comes back
        // unchanged.
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", server);
    }

    /**
     * Applies to every later request on the shared client, not just the next one.
     */
    public static void addHeader(String name, String value) {
        client.addHeader(name, value);
    }

    public static <T> void post(Context context, String url, RequestParams params, Class<T> clazz, DataCallback<T> callback) {
        client.post(context, url(url), params, handler(clazz, callback));
    }

    public static <T> void get(Context context, String url, RequestParams params, Class<T> clazz, DataCallback<T> callback) {
        client.get(context, url(url), params, handler(clazz, callback));
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url(url), params, handler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url(url), params, handler);
    }

    // 把返回内容用 fastjson 转成 clazz；转不出来的交给 onFailure
    private static <T> AsyncHttpResponseHandler handler(final Class<T> clazz, final DataCallback<T> callback) {
        return new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Start and finish events are forwarded unchanged and run on the main looper that
                // the base handler's constructor binds.
                callback.onStart();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String text) {
                T data;
                try {
                    // Any exception from parsing goes to onFailure together with the raw text, so
                    // the caller still sees the body.
                    data = JSON.parseObject(text, clazz);
                } catch (Exception e) {
                    callback.onFailure(statusCode, headers, text, e);
                    return;
                }
                // A body that parses to null becomes a failure with a JSONException, so onSuccess
                // never receives null data.
                if (data == null) {
                    callback.onFailure(statusCode, headers, text, new JSONException("empty response"));
                } else {
                    callback.onSuccess(statusCode, headers, data);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
                // A Throwable that is not an Exception, such as an Error, is wrapped so the
                // callback always gets an Exception.
                callback.onFailure(statusCode, headers, text, error instanceof Exception ? (Exception) error : new Exception(error));
            }
        };
    }
}
