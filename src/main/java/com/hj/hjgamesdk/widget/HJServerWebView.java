/*
 * Shows a titled page in a WebView with a close button, by default the bundled service page.
 * Subclasses change page and title by setting mUrl and mTitle in getExtraParams, which has to run
 * before processLogic reads them.
 */
package com.hj.hjgamesdk.widget;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hj.hjgamesdk.ui.AcBaseActivity;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 客服页面
 */
public class HJServerWebView extends AcBaseActivity {

	protected String mUrl = "file:///android_asset/hj_server.html";
	protected String mTitle = "客服中心";
	private TextView mTxtTitle;
	private TextView mTxtClose;
	private WebView mWebView;

	@Override
	protected void getExtraParams() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_webview_agreement");
	}

	@Override
	protected void findViewById() {
		mTxtTitle = (TextView) findViewById("agreement_title");
		mTxtClose = (TextView) findViewById("txt_community_close");
		mWebView = (WebView) findViewById("agreement_webview");
	}

	@Override
	protected void processLogic() {
		mTxtTitle.setText(mTitle);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to an outside browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(mUrl);
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(this, "txt_community_close")) {
			finish();
		}
	}
}
