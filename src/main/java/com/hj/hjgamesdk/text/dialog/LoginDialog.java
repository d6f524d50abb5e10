/*
 * Login dialog built on BaseDialog at scale 1, inflating R.layout.hj_login by its compiled id. It
 * finds no views and registers no listeners.
 */
package com.hj.hjgamesdk.text.dialog;

import android.content.Context;
import android.view.View;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.widget.BaseDialog;
import com.bririrex.games.R;

public class LoginDialog extends BaseDialog {

	private OnDialogListener DialogListener;


	public LoginDialog(Context context, OnDialogListener DialogListener) {
		super(context, 1f);
		this.DialogListener = DialogListener;

	}

	/**
	 * Runs only for views that register this dialog as listener. It closes the dialog first and
	 * then forwards the view.
	 */
	@Override
	public void onClick(View v) {
	    this.dismiss();
		DialogListener.onImageClick(v);

	}

	@Override
	protected void loadLayout() {
	    setContentView(R.layout.hj_login);
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {


	}
}
