/*
 * Shows a single result message in a dialog that the back image closes.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 安全操作结果弹窗
 */
public class HJSafetyResult extends BaseDialog {

	private ImageView mImgBack;
	private TextView mTxtResult;
	private String mResult;

	public HJSafetyResult(Context context, String result) {
		super(context, 1f);
		mResult = result;
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered in setListener, so this check is the dialog's one
		// action.
		if (v.getId() == ResourceUtil.getId(getContext(), "img_result_back")) {
			dismiss();
		}
	}

	@Override
	protected void findViewById() {
		mImgBack = (ImageView) findViewById("img_result_back");
		// The message goes into the view named cs_bind_text in the hj_safety_result layout.
		mTxtResult = (TextView) findViewById("cs_bind_text");
	}

	@Override
	protected void processLogic() {
		mTxtResult.setText(mResult);
	}

	@Override
	protected void setListener() {
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_safety_result");
	}
}
