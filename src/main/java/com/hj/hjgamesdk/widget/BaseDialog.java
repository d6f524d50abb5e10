/*
 * A base for dialogs that builds their content through four hooks and then sizes and places their
 * own window. onCreate runs loadLayout, findViewById, processLogic and setListener in that order.
 * It then clears the dim and background and picks a width and height from the screen orientation,
 * the pixel size and the scale given to the constructor. The String overloads of setContentView
 * and findViewById let subclasses name resources instead of passing ids.
 */
package com.hj.hjgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

/****
 * 对话框基类
 */

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	/**
	 * Multiplies the dp sizes chosen in onCreate. The matchParent constructor leaves it at 0, but
	 * full-screen sizing never reads it.
	 */
	private float mScale;
	private int gravity_direction = Gravity.CENTER;
	private boolean mMatchParent;

	public BaseDialog(Context context, float scale) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mScale = scale;
	}

	public BaseDialog(Context context, float scale, int derection) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mScale = scale;
		this.gravity_direction = derection;
	}

	public BaseDialog(Context context, float scale, String styleName) {
		super(context, ResourceUtil.getStyleId(context, styleName));
		this.mScale = scale;
	}

	public BaseDialog(Context context, boolean matchParent) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		mMatchParent = matchParent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before the hooks run, since loadLayout sets the content view and a window
		// feature cannot be requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initView();

		Window dialogWindow = getWindow();
		dialogWindow.setDimAmount(0f); // 背景不变暗
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);// 透明

		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		if (mMatchParent) {
			p.width = CommonUtil.getWidthMetrics(getContext());
			p.height = CommonUtil.getHeightMetrics(getContext());
		} else {
			int screenDirection = CommonUtil.getScreenDirection(getContext());
			if (screenDirection == Configuration.ORIENTATION_PORTRAIT) {
				// Thresholds are in pixels, but the chosen sizes are in dp. At scale 1, a portrait
				// screen 1080 wide gets 420 dp, one 600 wide gets 380 dp, and one 400 wide gets
				// 400 * 9 / 10 = 360 px (multiplied before the integer division).
				int screenWidth = CommonUtil.getScreenWidth(getContext());
				if (screenWidth >= 720) {
					p.width = CommonUtil.dip2px(getContext(), 420 * mScale);
				} else if (screenWidth >= 480) {
					p.width = CommonUtil.dip2px(getContext(), 380 * mScale);
				} else {
					// 小屏幕
					p.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
				}
				// The scale is applied a second time to the height. At scale 0.8 the width is 336
				// dp, and the height is 336 × 1.0666667 × 0.8 ≈ 287 dp.
				p.height = (int) (p.width * 1.0666667f * mScale);
			} else {
				int screenHeight = CommonUtil.getScreenHeight(getContext());
				if (screenHeight >= 720) {
					p.height = CommonUtil.dip2px(getContext(), 420 * mScale);
				} else if (screenHeight >= 480) {
					p.height = CommonUtil.dip2px(getContext(), 380 * mScale);
				} else {
					// 小屏幕
					p.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
				}
				// In landscape the width is half the width metrics whatever the scale; for
				// example, 1920 gives 960 px.
				p.width = CommonUtil.getWidthMetrics(getContext()) * 8 / 16;
			}
		}
		p.gravity = gravity_direction;
		dialogWindow.setAttributes(p); // 设置生效
		setCanceledOnTouchOutside(false);
	}

	public void setContentView(String layoutResID) {
		int layoutid = ResourceUtil.getLayoutId(getContext(), layoutResID);
		super.setContentView(layoutid);
	}

	public View findViewById(String resID) {
		int id = ResourceUtil.getId(getContext(), resID);
		return super.findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	protected abstract void setListener();

	protected abstract void processLogic();

	protected abstract void findViewById();

	protected abstract void loadLayout();

	/**
	 * The order matters: views can be found only after loadLayout has set the content, and
	 * processLogic and setListener use those views.
	 */
	private void initView() {
		loadLayout();
		findViewById();
		processLogic();
		setListener();
	}
}
