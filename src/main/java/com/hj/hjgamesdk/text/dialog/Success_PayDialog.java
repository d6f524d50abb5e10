/*
 * Payment success dialog on BaseDialog at scale 1 using R.layout.hj_activity_pay_success.
 */
package com.hj.hjgamesdk.text.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.widget.BaseDialog;
import com.bririrex.games.R;

public class Success_PayDialog extends BaseDialog {


	//返回键
	private ImageView tv_return;
	//返回键
	private Button btn_return;

	private OnDialogListener DialogListener;


	public Success_PayDialog(Context context, OnDialogListener DialogListener) {
		super(context, 1f);
		this.DialogListener = DialogListener;

	}

	/**
	 * Both the image and the button close the dialog first and then pass the view on; the listener
	 * tells them apart by id.
	 */
	@Override
	public void onClick(View v) {

	    this.dismiss();
		DialogListener.onImageClick(v);

	}

	@Override
	protected void loadLayout() {
	    setContentView(R.layout.hj_activity_pay_success);
	}

	@Override
	protected void findViewById() {
		// Names are resolved at runtime, and each must name a view of the cast type in the
		// inflated layout.
		tv_return = (ImageView) findViewById("tv_return");
		btn_return = (Button) findViewById("btn_return");

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		tv_return.setOnClickListener(this);
		btn_return.setOnClickListener(this);
	}
}
