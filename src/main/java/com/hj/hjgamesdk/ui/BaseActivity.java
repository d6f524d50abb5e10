/*
 * Runs the same named-hook lifecycle as AcBaseActivity on a FragmentActivity, but does no
 * AppManager registration.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * Activity基类，按名称加载布局和控件
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Extras come first, then the layout, then the views, because findViewById(String) needs
		// the content view to be set already.
		getExtraParams();
		loadViewLayout();
		findViewById();
		// The listeners go on before processLogic, so a page that processLogic checks also
		// moves the pager.
		setListener();
		processLogic();
	}

	public void setContentView(String layoutName) {
		// Resolves the layout by resource name, so subclasses pass a name instead of an R id.
		super.setContentView(ResourceUtil.getLayoutId(this, layoutName));
	}

	public View findViewById(String idName) {
		return super.findViewById(ResourceUtil.getId(this, idName));
	}

	protected abstract void getExtraParams();

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void processLogic();

	protected abstract void setListener();
}
