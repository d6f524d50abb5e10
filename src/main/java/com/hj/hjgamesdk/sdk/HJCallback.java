/*
 * onSuccess receives an int code and typed data, while onFailure takes no arguments, so no failure
 * detail reaches the caller.
 */
package com.hj.hjgamesdk.sdk;

/**
 * 登录结果回调
 */
public interface HJCallback<T> {

    void onSuccess(int code, T data);

    void onFailure();
}
