/*
 * Payment method picker on BaseDialog at scale 1 using the "hj_activity_pay_center" layout. Four
 * CheckBoxes act as a single-choice group: a tap clears all four, checks the tapped one and writes
 * its label into tx_pay_mode. The close image dismisses the dialog. Every click, including the
 * return button, is first passed to the OnDialogListener.
 */
package com.hj.hjgamesdk.text.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.widget.BaseDialog;

/**
 * @Description: 支付方式dialog
 */
public class Pay_CenterDialog extends BaseDialog {


	//返回键
	private ImageView tv_return;
	//返回键
	private Button btn_return;
	//微信
	private CheckBox im_wxpay;



	//支付宝
	private CheckBox im_alipay;


	//平台币
	private CheckBox im_platform;

	//银联支付
	private CheckBox im_yinglian;
	private OnDialogListener DialogListener;

	private TextView tx_pay_mode;


	public Pay_CenterDialog(Context context, OnDialogListener DialogListener) {
		super(context, 1f);
		this.DialogListener = DialogListener;

	}

	/**
	 * The listener is called before any dismiss or selection change, so it still sees the state
	 * from before this tap.
	 */
	@Override
	public void onClick(View v) {
		this.DialogListener.onImageClick(v);
		if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_close"))
            this.dismiss();
		// A CheckBox toggles itself before onClick runs. Clearing all four and then checking the
		// tapped one means tapping an already checked box leaves it checked rather than unchecking
		// it.
		if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_wxpay")) {
			initCheck();
			tx_pay_mode.setText("微信");
			im_wxpay.setChecked(true);
		}
		if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_alipay")) {
			initCheck();
			tx_pay_mode.setText("支付宝");
			im_alipay.setChecked(true);
		}
		if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_platform")) {
			initCheck();
			tx_pay_mode.setText("");
			im_platform.setChecked(true);
		}
		if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_yinglian")) {
			initCheck();
			tx_pay_mode.setText("银联");
			im_yinglian.setChecked(true);
		}
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_activity_pay_center");
	}

	/**
	 * Unchecks every payment box so that exactly one is checked after a selection branch
	 * completes.
	 */
	private void initCheck() {
		im_wxpay.setChecked(false);
		im_alipay.setChecked(false);
		im_platform.setChecked(false);
		im_yinglian.setChecked(false);
	}

	@Override
	protected void findViewById() {
		tv_return = (ImageView) findViewById("cs_pay_close");
		btn_return = (Button) findViewById("btn_return");
        im_wxpay = (CheckBox) findViewById("im_wxpay");
		im_wxpay = (CheckBox) findViewById("cs_pay_wxpay");
		im_alipay = (CheckBox) findViewById("cs_pay_alipay");
		im_platform = (CheckBox) findViewById("cs_pay_platform");
		im_yinglian = (CheckBox) findViewById("cs_pay_yinglian");
        tx_pay_mode = (TextView) findViewById("cs_pay_mode");


	}

	@Override
	protected void processLogic() {

	}

	/**
	 * btn_return is registered here but no branch in onClick matches it, so its clicks only reach
	 * the listener.
	 */
	@Override
	protected void setListener() {
		tv_return.setOnClickListener(this);
		btn_return.setOnClickListener(this);
		im_wxpay.setOnClickListener(this);
		im_alipay.setOnClickListener(this);
		im_platform.setOnClickListener(this);
		im_yinglian.setOnClickListener(this);

	}
}
