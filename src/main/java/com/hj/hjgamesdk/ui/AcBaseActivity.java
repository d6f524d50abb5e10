/*
 * Base for account-centre activities: onCreate stores the context, registers the activity with
 * AppManager and then runs the five subclass hooks in a fixed order, and onDestroy unregisters it.
 */
package com.hj.hjgamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 账号中心页面基类，页面入栈以便AppManager关闭
 */
public abstract class AcBaseActivity extends Activity implements View.OnClickListener {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		AppManager.getInstance().addActivity(this);
		// Order matters: extras are read before the layout loads, views must be found before
		// processLogic and setListener use them, and here listeners go on last, after
		// processLogic, unlike BaseActivity.
		getExtraParams();
		loadViewLayout();
		findViewById();
		processLogic();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// The activity is removed before super.onDestroy so AppManager does not keep holding a
		// destroyed activity.
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void setContentView(String layoutName) {
		// The layout is looked up by resource name through ResourceUtil, so subclasses pass names
		// rather than R ids.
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
