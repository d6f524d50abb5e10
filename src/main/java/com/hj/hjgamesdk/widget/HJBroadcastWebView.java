/*
 * Reuses the web screen with the page and title taken from the launching intent's extras.
 */
package com.hj.hjgamesdk.widget;

/**
 * 公告详情页面，显示公告的url
 */
public class HJBroadcastWebView extends HJServerWebView {

	@Override
	protected void getExtraParams() {
		mUrl = getIntent().getStringExtra("url");
		mTitle = getIntent().getStringExtra("title");
	}
}
