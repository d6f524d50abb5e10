/*
 * Builds the fragment's view once through the same named hooks and hands back that same root view
 * on every later onCreateView.
 */
package com.hj.hjgamesdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * Fragment基类，按名称加载布局和控件
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	private LayoutInflater mInflater;
	private ViewGroup mContainer;
	private View mContentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept, so a page the pager re-creates keeps what the user typed.
		if (mContentView == null) {
			// Kept because setContentView(String) inflates with them; loadViewLayout must call it
			// before findViewById(String), or mContentView is null and lookups throw
			// NullPointerException.
			mInflater = inflater;
			mContainer = container;
			getExtraParams();
			loadViewLayout();
			findViewById();
			processLogic();
			setListener();
		} else if (mContentView.getParent() != null) {
			((ViewGroup) mContentView.getParent()).removeView(mContentView);
		}
		// A View can have only one parent, so a reused view is detached from its old parent first;
		// it returns null if loadViewLayout never called setContentView.
		return mContentView;
	}

	public void setContentView(String layoutName) {
		// attachToRoot is false because the fragment manager adds the view itself; the container
		// only supplies layout params.
		mContentView = mInflater.inflate(ResourceUtil.getLayoutId(getActivity(), layoutName), mContainer, false);
	}

	public View findViewById(String idName) {
		return mContentView.findViewById(ResourceUtil.getId(getActivity(), idName));
	}

	protected abstract void getExtraParams();

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void processLogic();

	protected abstract void setListener();
}
