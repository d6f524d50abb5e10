/*
 * Subclass whose only member is an override of getParamString that calls the library version.
 */
package com.hj.hjgamesdk.http.httplibrary;

/**
 * 请求参数（android-async-http）
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    @Override
    public String getParamString() {
        return super.getParamString();
    }
}
