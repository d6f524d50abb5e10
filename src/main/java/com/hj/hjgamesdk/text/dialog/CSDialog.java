/*
 * Base dialog that builds its content through four subclass hooks and then sizes and places its
 * own window. The constructors only record a scale factor, a full-screen flag or a gravity, and
 * pick a theme by resource name. When the dialog is created, onCreate removes the title bar, runs
 * loadLayout, findViewById, processLogic and setListener in that order, and then sets width,
 * height and gravity on the window attributes. Subclasses also get setContentView and findViewById
 * overloads that take resource names instead of ids.
 */
package com.hj.hjgamesdk.text.dialog;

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

public abstract class CSDialog extends Dialog implements View.OnClickListener {

	/**
	 * Multiplier applied to the dp sizes and the height ratio in onCreate; it is read only when
	 * mMatchParent is false.
	 */
	private float mScale;

	/**
	 * 是否是全屏展示
	 */
	private boolean mMatchParent;

	// 设置 Dialog的位置
	private int gravity_direction = Gravity.CENTER;

	/**
	 * The theme is the int that ResourceUtil.getStyleId returns for "MyDialogStyle", and gravity
	 * stays at CENTER.
	 */
	public CSDialog(Context context, float scale) {
	    super(context, ResourceUtil.getStyleId(context,"MyDialogStyle"));
		mScale = scale;
	}
	// 方法重载
	public CSDialog(Context context, float scale,int gravity ) {
	    super(context, ResourceUtil.getStyleId(context,"MyDialogStyle"));
		mScale = scale;
		gravity_direction = gravity;

	}

	public CSDialog(Context context, float scale, String styleResId) {
	    super(context, ResourceUtil.getStyleId(context,styleResId));
		mScale = scale;
	}

	/**
	 * Leaves mScale at 0; that is harmless only when matchParent is true, because the full-screen
	 * branch of onCreate never reads mScale.
	 */
	public CSDialog(Context context, boolean matchParent) {
	    super(context, ResourceUtil.getStyleId(context,"MyDialogStyle"));
		mMatchParent = matchParent;
	}

	/**
	 * The title feature must be requested before any content is set, and initView sets content
	 * through loadLayout, so requestWindowFeature has to run first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initView();
		Window window = this.getWindow();
		// A transparent window background means only the inflated layout's own drawing is visible
		// around its edges.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = window.getAttributes();

		// In full-screen mode the window takes the full width and height that CommonUtil reports,
		// ignoring orientation and scale.
		if (mMatchParent) {
			params.width = CommonUtil.getWidthMetrics(getContext());
			params.height = CommonUtil.getHeightMetrics(getContext());
		} else {
			// 获取屏幕横竖屏
			int screenDirection = CommonUtil.getScreenDirection(getContext());
			if (screenDirection == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				// 实际宽度
				int screenWidth = CommonUtil.getScreenWidth(getContext());
				// Portrait width steps by real screen width. At 800 px and scale 1 the width is
				// dip2px(420). Below 480 px it is 9/10 of the width metric, so 400 gives 360.
				if (screenWidth >= 720) {

					params.width = CommonUtil.dip2px(getContext(), 420 * mScale);
				} else if (screenWidth >= 480) {
					params.width = CommonUtil.dip2px(getContext(), 380 * mScale);
				} else {
					params.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
				}
				// Height follows from the width just chosen: 360 px at scale 1 gives 360 * 0.6 =
				// 216.
				params.height = (int) (params.width * 0.6f * mScale);
			} else {
				// 横屏
				int screenHeight = CommonUtil.getScreenHeight(getContext());
				// Landscape uses the same 720/480 thresholds on screen height. Below 480, height
				// is 88% of the height metric times the scale.
				if (screenHeight >= 720) {
					params.height = CommonUtil.dip2px(getContext(), 420 * mScale);
				} else if (screenHeight >= 480) {
					params.height = CommonUtil.dip2px(getContext(), 380 * mScale);
				} else {
					params.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
				}
				// Landscape width is always half the width metric, for example 1920 gives 960,
				// whatever the scale.
				params.width = CommonUtil.getWidthMetrics(getContext()) * 8 / 16;
			}
		}
		 params.gravity = gravity_direction;//全局gravity_direction
		window.setAttributes(params);

		// Taps outside the window do not close it, so subclasses must close it themselves, for
		// example by calling dismiss in onClick.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 初始化,一般调用4不方法
	 */
	private void initView() {
		// Order matters: views can be found only after the layout is inflated, and listeners can
		// be attached only after the views are found.
		loadLayout();
		findViewById();
		processLogic();
		setListener();

	}

	/**
	 * 从xml中获取布局文件，放在dialog中
	 * 
	 * @param layoutResID
	 *            布局文件id
	 */
	public void setContentView(String layoutResID) {
	    // The name is turned into a layout id at runtime through ResourceUtil, so callers pass the
	    // layout's name rather than R.layout.
	    int resId = ResourceUtil.getLayoutId(getContext(), layoutResID);
		super.setContentView(resId);

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * 加载布局
	 */
	protected abstract void loadLayout();

	/**
	 * 使用布局中的控件
	 */
	protected abstract void findViewById();

	/**
	 * 处理业务逻辑，比如对控件赋值
	 */
	protected abstract void processLogic();

	/**
	 * 设置监听，比如设置控件点击事件
	 */
	protected abstract void setListener();

	/**
	 * 从当前视图视图结构层次结构中查找第一个具有给定资源ID的视图。
	 * 
	 * @param resID 资源ID
	 * @return id对应的View
	 */
	public View findViewById(String resID) {
        // Dialog.findViewById returns null when no view in the content has the resolved id, and
        // callers cast the result directly.
        int id = ResourceUtil.getId(getContext(), resID);
		return super.findViewById(id);
	}

}
