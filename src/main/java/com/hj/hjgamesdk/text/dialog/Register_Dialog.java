/*
 * Registration dialog on BaseDialog at scale 1 using R.layout.hj_register. The only view it wires
 * is img_login_more, and clicks on it are forwarded without closing the dialog.
 */
package com.hj.hjgamesdk.text.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.widget.BaseDialog;
import com.bririrex.games.R;

public class Register_Dialog extends BaseDialog {

	private OnDialogListener DialogListener;


	ImageView img_login_more;

    public Register_Dialog(Context context, OnDialogListener DialogListener) {
		super(context, 1f);
		this.DialogListener = DialogListener;

	}

	/**
	 * No dismiss here, unlike the other dialogs, so the dialog stays open unless the listener
	 * closes it.
	 */
	@Override
	public void onClick(View v) {
		DialogListener.onImageClick(v);
    }

	@Override
	protected void loadLayout() {
	    setContentView(R.layout.hj_register);
	}

	@Override
	protected void findViewById() {
        // Looked up by compiled id; setListener throws if the layout has no view with this id.
        img_login_more = (ImageView) findViewById(R.id.img_login_more);

    }

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		img_login_more.setOnClickListener(this);


    }
}
