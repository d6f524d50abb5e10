/*
 * Binds a phone number to the logged-in account in two requests. getValidateCode posts the phone
 * number to the verity endpoint and, on state "1", starts a 60-second countdown that locks the
 * code button. bindPhone then posts the phone, code, uid and token to the bind endpoint. Both
 * requests check the phone format locally first, and bindPhone also requires a non-empty code. A
 * successful bind dismisses the dialog, shows an HJSafetyResult and saves the "phone" preference
 * as true, while the cs_server text opens HJServerWebView.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.BindPhoneNumberResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

/**
 * 绑定手机弹窗
 * 
 */
public class BindPhoneDialog extends BaseDialog {

	// 用户名
	private TextView mTxtUserName;
	// 验证码与手机号
	private EditText mEtValidate;
	private EditText mEtphoneNumber;

	// 绑定按钮
	private Button mBtnBind;
	/**
	 * The countdown disables this button while it runs and re-enables it when it finishes.
	 */
	private Button mBtnValidateCode;

	private TextView mImgBack;
	private TextView cs_server;

	// 获得验证码计时
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
	// 登录所得Token
	private String Token;
	// 登录所得到用户的id
	private String Uid;

	/**
	 * The token and uid are held for every request this dialog sends.
	 */
	public BindPhoneDialog(Context context, String token, String uid) {
		super(context, true);
		Token = token;
		Uid = uid;

	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_bindphone_username");
		cs_server = (TextView) findViewById("cs_server");
		mEtValidate = (EditText) findViewById("et_bindphone_validate");
		mEtphoneNumber = (EditText) findViewById("et_bindphone_phonenumber");

		mBtnBind = (Button) findViewById("btn_bindphone_bind");
		mBtnValidateCode = (Button) findViewById("btn_bindphone_validatecode");

		mImgBack = (TextView) findViewById("img_bindphone_back");
	}

	@Override
	protected void processLogic() {
		// 取出存储的数据
		Account lastLoginAccount = CommonUtil
				.getLastLoginAccount("hjfengyunlogin");
		// 不为空就设置帐号
		if (lastLoginAccount != null) {
			// When no account is stored under that key, the username label stays as the layout set
			// it.
			mTxtUserName.setText(lastLoginAccount.getUserName());
		}
	}

	@Override
	protected void setListener() {
		mBtnBind.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		cs_server.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_bind_mobile");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil
				.getId(getContext(), "btn_bindphone_bind")) {
			bindPhone();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"btn_bindphone_validatecode")) {
			getValidateCode();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_bindphone_back")) {
			// 当前窗口消失
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_server")) {
			// Opens HJServerWebView with an explicit intent built from the dialog's context.
			Intent intent = new Intent();
			intent.setClass(getContext(), HJServerWebView.class);
			getContext().startActivity(intent);
		}
	}

	/*** 获取验证码 ***/
	private void getValidateCode() {
		// 获取手机号码
		String phoneNumber = mEtphoneNumber.getText().toString().trim();
		// 判断手机号的合法性
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			// 提示
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
		} else {
			// 组装参数
			RequestParams params = new RequestParams();
			// The code request carries only the uid, token and phone; bindPhone later sends the
			// phone again together with the code.
			params.put("uid", Uid);
			params.put("token", Token);
			params.put("phone", phoneNumber);

			JHttpClient.post(getContext(), "https://sdk.example/?ct=safe&ac=verity",
					params, BindPhoneNumberResponse.class,
					new ProgressDataCallback<BindPhoneNumberResponse>(
							new DefaultHttpProgress(getContext(), "正在下发验证码...")) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								BindPhoneNumberResponse data) {
							// The countdown starts only on state "1", so a refused request leaves
							// the button usable for another try.
							if (data.getState().equals("1")) {
								// 开始倒计时
								myCountDownTimer.start();

							}
							// The server's message is shown for both outcomes.
							CommonUtil.showMessage(getContext(), data.getMsg());
						}
					});
		}
	}

	/*** 绑定手机号码 ***/
	private void bindPhone() {
		// 获取验证码
		String validateCode = mEtValidate.getText().toString().trim();
		// 判断验证码的合法性
		if (TextUtils.isEmpty(validateCode)) {
			// 提示
			CommonUtil.showMessage(getContext(), "请输入验证码");
		} else {
			// The phone number is read again here, so if it was edited after the code was
			// requested, the edited number is the one that gets bound.
			String phoneNumber = mEtphoneNumber.getText().toString().trim();
			// 判断时候是手机号码
			if (!CommonUtil.isPhoneNumber(phoneNumber)) {
				// 提示
				CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			} else {
				RequestParams params = new RequestParams();
				params.put("uid", Uid);
				params.put("token", Token);
				params.put("phone", phoneNumber);
				params.put("code", validateCode);
				L.e("bind", "----------");
				JHttpClient.post(getContext(),
						"https://sdk.example/?ct=safe&ac=bind", params,
						BindPhoneNumberResponse.class,
						new ProgressDataCallback<BindPhoneNumberResponse>(
								new DefaultHttpProgress(getContext(), "正在绑定...")) {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers,
									BindPhoneNumberResponse data) {
								if (data.getState().equals("1")) {
									dismiss();
									// 绑定手机成功
									HJSafetyResult result = new HJSafetyResult(
											getContext(), "恭喜绑定手机成功");
									result.show();
									SharedPreferenceUtil.savePreference(
											getContext(), "phone", true);
								}
								// This runs on both outcomes, so after a success the server's
								// message appears together with the HJSafetyResult.
								CommonUtil.showMessage(getContext(),
										data.getMsg());

							}
						});
			}
		}
	}

	// 接收返回的验证码的后创建的倒计时的类
	private class MyCountDownTimer extends CountDownTimer {

		/**
		 * The field initializer calls this with 60000 and 1000, giving about sixty one-second
		 * ticks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);// millisInFuture总计时长
			// countDownInterval时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程
			// Clickability is set to false again on every tick rather than once at the start.
			mBtnValidateCode.setClickable(false);
			// Integer division truncates, so 59999 ms remaining shows as 59.
			String lastTime = millisUntilFinished / 1000 + "S重新发送";

			SpannableStringBuilder lastTimeSpan = null;
			String recentGetStr = "S重新发送";
			// With 59 seconds left, the suffix starts at index 2 and, being five characters long,
			// ends at 7. Only the suffix turns red, and the number keeps the button's colour.
			int fstart = lastTime.indexOf(recentGetStr);
			int fend = fstart + recentGetStr.length();
			lastTimeSpan = new SpannableStringBuilder(lastTime);
			lastTimeSpan.setSpan(new ForegroundColorSpan(Color.RED), fstart,
					fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(lastTimeSpan);
		}

		@Override
		public void onFinish() { // 计时完毕的方法
			// Restores the label and makes the button clickable again so that a new code can be
			// requested.
			mBtnValidateCode.setText("重新获取验证码");
			// 防止快速点击的出现的问题
			mBtnValidateCode.setClickable(true);
		}
	}


	
}
