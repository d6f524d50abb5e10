/*
 * Shows an order's role and amount, lets the player pick one of four payment types, and posts the
 * order with that type to the PAY endpoint. mParams is the order handed in by the caller; pay adds
 * pay_type to it, and the answer's state and is_pay decide between a success dialog and the
 * server's message.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.text.dialog.Success_PayDialog;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.ResourceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * 支付弹窗：选择支付方式并下单
 */
public class PayDialog extends BaseDialog {

	// 订单参数
	private RequestParams mParams;
	// 支付方式
	private String mPayType;

	private TextView mTxtClose;
	// 订单：角色和金额
	private TextView tv_amount;
	private TextView tx_pay_mode;
	// 确认支付
	private Button mBtnPay;

	private CheckBox im_wxpay;
	private CheckBox im_alipay;
	private CheckBox im_platform;
	private CheckBox im_yinglian;

	public PayDialog(Context context, RequestParams params) {
		super(context, 1f);
		mParams = params;
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_pay_dialog");
	}

	@Override
	protected void findViewById() {
		mTxtClose = (TextView) findViewById("txt_pay_close");
		tv_amount = (TextView) findViewById("tv_amount");
		tx_pay_mode = (TextView) findViewById("cs_pay_mode");
		mBtnPay = (Button) findViewById("btn_pay");
		im_wxpay = (CheckBox) findViewById("cs_pay_wxpay");
		im_alipay = (CheckBox) findViewById("cs_pay_alipay");
		im_platform = (CheckBox) findViewById("cs_pay_platform");
		im_yinglian = (CheckBox) findViewById("cs_pay_yinglian");
	}

	@Override
	protected void processLogic() {
		// total_fee 以分为单位
		Uri order = Uri.parse("?" + mParams.getParamString());
		// The leading "?" lets Uri read the param string as a query so fields can be read by name;
		// a total_fee of "600" moved two places left gives "6.00", shown after the role name as
		// "6.00元". A missing or non-numeric total_fee makes the BigDecimal constructor throw.
		tv_amount.setText(order.getQueryParameter("role_name") + "  "
				+ new BigDecimal(order.getQueryParameter("total_fee")).movePointLeft(2) + "元");
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
		mBtnPay.setOnClickListener(this);
		im_wxpay.setOnClickListener(this);
		im_alipay.setOnClickListener(this);
		im_platform.setOnClickListener(this);
		im_yinglian.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "txt_pay_close")) {
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btn_pay")) {
			pay();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_wxpay")) {
			check(im_wxpay, "wxpay", "微信");
		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_alipay")) {
			check(im_alipay, "alipay", "支付宝");
		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_platform")) {
			check(im_platform, "platform", "平台币");
		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_pay_yinglian")) {
			check(im_yinglian, "yinlian", "银联");
		}
	}

	// 支付方式单选
	private void check(CheckBox box, String payType, String name) {
		// A click toggles a CheckBox before onClick runs, so clearing all four and re-checking the
		// clicked one keeps exactly one checked, even when an already checked box is tapped again.
		im_wxpay.setChecked(false);
		im_alipay.setChecked(false);
		im_platform.setChecked(false);
		im_yinglian.setChecked(false);
		box.setChecked(true);
		tx_pay_mode.setText(name);
		// mPayType stays null until a box is tapped, and pay refuses to post until then.
		mPayType = payType;
	}

	/**
	 * 下单，并显示服务器返回的支付状态
	 */
	private void pay() {
		if (mPayType == null) {
			CommonUtil.showMessage(getContext(), "请选择支付方式");
			return;
		}
		// pay_type is written into the caller's own RequestParams object before it is posted.
		mParams.put("pay_type", mPayType);
		JHttpClient.post(getContext(), Constant.PAY, mParams, String.class,
				new ProgressDataCallback<String>(new DefaultHttpProgress(getContext(), "正在下单...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						try {
							JSONObject js = new JSONObject(data);
							// Success needs state "1" and data.is_pay "1"; any other state shows
							// the server's msg. Because && stops early, data is only read when
							// state is "1", and a missing key there raises JSONException and the
							// parse-failure message.
							if (js.getString("state").equals("1")
									&& js.getJSONObject("data").getString("is_pay").equals("1")) {
								dismiss();
								new Success_PayDialog(getContext(), new OnDialogListener() {
									@Override
									public void onImageClick(View view) {
									}
								}).show();
							} else {
								CommonUtil.showMessage(getContext(), js.getString("msg"));
							}
						} catch (JSONException e) {
							CommonUtil.showMessage(getContext(), "数据解析失败");
						}
					}
				});
	}
}
