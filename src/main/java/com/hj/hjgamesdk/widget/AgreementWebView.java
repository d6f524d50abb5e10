package com.hj.hjgamesdk.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hj.hjgamesdk.ui.BaseActivity;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 用户协议页面，显示SDK自带的协议
 */
public class AgreementWebView extends BaseActivity {

	private TextView mTxtClose;
	private WebView mWebView;

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "txt_community_close")) {
			finish();
		}
	}

	@Override
	protected void getExtraParams() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_webview_agreement");
	}

	@Override
	protected void findViewById() {
		mTxtClose = (TextView) findViewById("txt_community_close");
		mWebView = (WebView) findViewById("agreement_webview");
	}

	@Override
	protected void processLogic() {
		mWebView.loadUrl("file:///android_asset/hj_agreement.html");
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
	}
}
