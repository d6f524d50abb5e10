/*
 * Points the shared web screen at the bundled agreement asset page.
 */
package com.hj.hjgamesdk.widget;

/**
 * 用户协议页面，显示SDK自带的协议
 */
public class AgreementWebView extends HJServerWebView {

	@Override
	protected void getExtraParams() {
		mUrl = "file:///android_asset/hj_agreement.html";
		mTitle = "用户协议";
	}
}
