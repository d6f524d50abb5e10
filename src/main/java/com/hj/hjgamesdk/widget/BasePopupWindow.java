/*
 * Gives popup windows a shared setup that the constructor drives. It enables focus, outside
 * touches and touch, and sets an empty background. It then calls the subclass hooks in the fixed
 * order loadViewLayout, findViewById, processLogic and setListener, with the width and a
 * wrap-content height set between the first two. Because these hooks run inside the superclass
 * constructor, subclass fields assigned in the subclass's own constructor are not yet set when the
 * hooks execute. loadViewLayout must call a setContentView overload, since the findViewById
 * lookups read mContentView.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 自定义PopupWindow控件的基类
 *
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

    //上下文对象
    protected Context mContext;

    // 内容视图
    protected View mContentView;
    
    protected int mDirection;
    
    public BasePopupWindow(Context context, int direction, int width) {
		super(context);
		// Assigned before init so the hooks called from init can already read it.
		this.mDirection = direction;
		init(context, width);
	}

    /**
     * Leaves mDirection at its default of 0.
     */
    public BasePopupWindow(Context context, int width) {
        super(context);
        init(context, width);
    }
    
    private void init(Context context, int width) {
    	// 上下文对象
        this.mContext = context;
        // 聚焦
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置背景
        setBackgroundDrawable(new ColorDrawable());
        // 可触摸
        setTouchable(true);
        // 加载布局
        loadViewLayout();
        // 设置宽
        setWidth(width);
        // 设置高度自适应
        setHeight(LayoutParams.WRAP_CONTENT);
        // 查找控件
        findViewById();
        // 逻辑处理
        processLogic();
        // 设置监听
        setListener();
    }
    
    public void setContentView(int layoutResID) {
    	mContentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
    	super.setContentView(mContentView);
    }
    
    public void setContentView(String layoutResName) {
    	int resowrceId = ResourceUtil.getLayoutId(mContext, layoutResName);
    	mContentView = LayoutInflater.from(mContext).inflate(resowrceId, null);
    	super.setContentView(mContentView);
    }
    
    @Override
    public void setContentView(View contentView) {
    	mContentView = contentView;
    	super.setContentView(contentView);
    }
    
    /**
     * 在内容视图中找子控件
     */
    public View findViewById(int id) {
    	// Throws a NullPointerException if called before a setContentView overload has assigned
    	// mContentView.
    	return mContentView.findViewById(id);
    }
    
    /**
     * 在内容视图中找子控件
     */
    public View findViewById(String id) {
    	int resId = ResourceUtil.getId(mContext, id);
    	return mContentView.findViewById(resId);
    }
    
    @Override
    public void showAsDropDown(View anchor) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    		Rect rect = new Rect();
    		anchor.getGlobalVisibleRect(rect);
    		
    		// For example, a 1920-pixel-high screen with the anchor's visible bottom at 400 gives
    		// a height of 1520, filling the screen below the anchor.
    		int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
    		int w = anchor.getResources().getDisplayMetrics().widthPixels - rect.right;
    		
    		setHeight(h);
    		setWidth(w);
    	}
    	super.showAsDropDown(anchor);
    }
    
    public void dismissAnimation(){
    	super.dismiss();
    }
    
	/**
     * 加载控件的布局
     */
    public abstract void loadViewLayout();

    /**
     * 进行控件的查找
     */
    public abstract void findViewById();

    /**
     * 设置监听事件
     */
    public abstract void setListener();

    /**
     * 逻辑处理
     */
    public abstract void processLogic();
}
