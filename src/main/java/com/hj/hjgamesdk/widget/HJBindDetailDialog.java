/*
 * Shows three strings handed to the constructor in a dialog with a back view that closes it. The
 * strings are only stored at construction; processLogic writes them into the views that
 * findViewById looked up, so it needs that lookup done first.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 已绑定信息详情
 */
public class HJBindDetailDialog extends BaseDialog {

	private TextView mTxtDetail, mTxtAppeal, mTxtModify, mImgBack;
	private String mDetail, mAppeal, mModify;

	public HJBindDetailDialog(Context context, String detail, String appeal, String modify) {
		super(context, true);
		mDetail = detail;
		mAppeal = appeal;
		mModify = modify;
	}

	@Override
	public void onClick(View v) {
		// Ids are compared against a name lookup; the back view is the only one given this
		// listener, so no other click arrives here.
		if (v.getId() == ResourceUtil.getId(getContext(), "img_binddetail_back")) {
			dismiss();
		}
	}

	@Override
	protected void findViewById() {
		mTxtDetail = (TextView) findViewById("txt_binddetail_detail");
		mTxtAppeal = (TextView) findViewById("txt_binddetail_appeal");
		mTxtModify = (TextView) findViewById("txt_binddetail_modify");
		mImgBack = (TextView) findViewById("img_binddetail_back");
	}

	@Override
	protected void processLogic() {
		mTxtDetail.setText(mDetail);
		mTxtAppeal.setText(mAppeal);
		mTxtModify.setText(mModify);
	}

	@Override
	protected void setListener() {
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_bind_detail");
	}
}
