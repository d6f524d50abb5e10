/*
 * Loads a login page in a WebView and registers a QQLoginJSObject under the name hjqq, holding
 * this dialog, the callback and the page address, so the page's script can report the login
 * result.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.js.QQLoginJSObject;
import com.hj.hjgamesdk.sdk.HJCallback;

/**
 * QQ登录，页面脚本通过 hjqq.qqCallback 返回登录结果
 */
public class QQLoginDialog extends BaseDialog {

	private WebView mWebView;
	private String mUrl;
	private HJCallback<LoginResponse> mCallback;

	public QQLoginDialog(Context context, String url, HJCallback<LoginResponse> callback) {
		super(context, true);
		mUrl = url;
		mCallback = callback;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("wv_qqlogin");
	}

	@Override
	protected void processLogic() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		String url = JHttpClient.url(mUrl);
		// The interface is added before loadUrl so it is present when the page first loads; the
		// object gets the same resolved address that is loaded.
		mWebView.addJavascriptInterface(new QQLoginJSObject(this, mCallback, url), "hjqq");
		mWebView.loadUrl(url);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_qqlogin");
	}
}
