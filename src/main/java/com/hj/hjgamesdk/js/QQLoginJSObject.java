/*
 * Acts as a bridge for a QQ login web page, which calls qqCallback with a JSON login result. On
 * status "1" it notifies the game's callback, hides the floating menu, saves the account and the
 * page's cookie, and then closes the dialog. Any other result reports failure.
 */
package com.hj.hjgamesdk.js;

import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.hj.hjgamesdk.widget.QQLoginDialog;

public class QQLoginJSObject {

    private HJCallback<LoginResponse> mCallback;
    private QQLoginDialog mQqLoginDialog;
    private String mUrl;

    public QQLoginJSObject(QQLoginDialog dialog, HJCallback<LoginResponse> callback, String url) {
        mCallback = callback;
        mQqLoginDialog = dialog;
        mUrl = url;
    }

    /**
     * Page JavaScript calls this method on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void qqCallback(String msg) {
        try {
            LoginResponse loginInfo = JSON.parseObject(msg, LoginResponse.class);
            // A null status throws at this line, and the catch reports it as a failure.
            if (loginInfo != null && loginInfo.getStatus().equals("1")) {
                // All success side effects, including closing the dialog, happen only when a
                // callback was supplied.
                if (mCallback != null) {
                    mCallback.onSuccess(200, loginInfo);
                    FloatMenuManager floatMenuManager = FloatMenuManager.getInstance();
                    floatMenuManager.hideFloatMenu();
                    CommonUtil.saveQQLoginAccount(mQqLoginDialog.getContext(), loginInfo.getUsername(), "", "hjfengyunlogin");
                    CookieManager cookieManager = CookieManager.getInstance();
                    String cookie = cookieManager.getCookie(mUrl);
                    SharedPreferenceUtil.savePreference(mQqLoginDialog.getContext(), "qqCookie", cookie);
                    mQqLoginDialog.dismiss();
                }
            } else {
                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }
        } catch (Exception e) {
            // This also catches errors thrown after onSuccess, such as while saving the cookie, so
            // onFailure can follow onSuccess.
            if (mCallback != null) {
                mCallback.onFailure();
            }
        }
    }
}
