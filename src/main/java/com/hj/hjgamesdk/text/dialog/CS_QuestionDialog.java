/*
 * Question picker built on CSDialog at scale 1 from the "hj_findpwd_question" layout. The ten rows
 * are looked up by name as RelativeLayouts, and each row gets this dialog as its click listener. A
 * tap on any row closes the dialog and then passes the tapped view to the OnDialogListener. The
 * listener has to tell the rows apart by view id, because no other value is passed to it.
 */
package com.hj.hjgamesdk.text.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.util.ResourceUtil;

public class CS_QuestionDialog extends CSDialog {

	/**
	 * Supplied by the constructor and called on every click; a null listener would throw on the
	 * first tap.
	 */
	private OnDialogListener DialogListener;
	private RelativeLayout rly_question;
	private RelativeLayout rly_question1;
	private RelativeLayout rly_question2;
	private RelativeLayout rly_question3;
	private RelativeLayout rly_question4;
	private RelativeLayout rly_question5;
	private RelativeLayout rly_question6;
	private RelativeLayout rly_question7;
	private RelativeLayout rly_question8;
	private RelativeLayout rly_question9;

	public CS_QuestionDialog(Context context, OnDialogListener DialogListener) {
		super(context, 1f);
		this.DialogListener = DialogListener;

	}

	@Override
	public void onClick(View v) {
		// Each branch resolves its name through ResourceUtil on every click, so the last row costs
		// ten lookups. All ten branches do the same thing, so a tap on any registered row
		// dismisses the dialog.
		if (v.getId() == ResourceUtil.getId(getContext(), "lly_question")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question1")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question2")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question3")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question4")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question5")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question6")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question7")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question8")){
            this.dismiss();
        }else if (v.getId() == ResourceUtil.getId(getContext(), "lly_question9")){
            this.dismiss();
        }

		// Runs for every click after any dismiss, including views that match none of the ten
		// names.
		DialogListener.onImageClick(v);

	}

	@Override
	protected void loadLayout() {
		setContentView("hj_findpwd_question");
	}

	@Override
	protected void findViewById() {
		// Each name must exist in the layout as a RelativeLayout. Otherwise the cast fails here,
		// or setListener throws on the null reference.
		rly_question  = (RelativeLayout) findViewById("lly_question");
		rly_question1  = (RelativeLayout) findViewById("lly_question1");
		rly_question2  = (RelativeLayout) findViewById("lly_question2");
		rly_question3  = (RelativeLayout) findViewById("lly_question3");
		rly_question4  = (RelativeLayout) findViewById("lly_question4");
		rly_question5 = (RelativeLayout) findViewById("lly_question5");
		rly_question6  = (RelativeLayout) findViewById("lly_question6");
		rly_question7  = (RelativeLayout) findViewById("lly_question7");
		rly_question8  = (RelativeLayout) findViewById("lly_question8");
		rly_question9  = (RelativeLayout) findViewById("lly_question9");
	}

	/**
	 * No values are set on the rows; their content comes from the layout as inflated.
	 */
	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		rly_question.setOnClickListener(this);
		rly_question1.setOnClickListener(this);
		rly_question2.setOnClickListener(this);
		rly_question3.setOnClickListener(this);
		rly_question4.setOnClickListener(this);
		rly_question5.setOnClickListener(this);
		rly_question6.setOnClickListener(this);
		rly_question7.setOnClickListener(this);
		rly_question8.setOnClickListener(this);
		rly_question9.setOnClickListener(this);

	}

}
