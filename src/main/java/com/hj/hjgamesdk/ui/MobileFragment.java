/*
 * Phone-number login in two steps: request a code, then log in with phone, code and password. Both
 * requests first fetch the server time through ObtainServiceTime. They build their parameters
 * inside that callback and sign them with the game key from HJApplication's GameParams, which
 * processLogic must load before any click. A confirmed code request starts a 60-second countdown
 * that locks the resend control. A successful login sets the "phone" preference, reports to the
 * static callback, saves the account to both login files and closes the host Activity.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.BindPhoneNumberResponse;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DeviceManager;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AgreementWebView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码登录界面（未注册的手机号自动注册）
 */
public class MobileFragment extends BaseFragment {

	private EditText mEtPhoneNumber;//电话号码
	private EditText mEtValidate;//验证码
	private EditText mEtPassword;//密码
	private Button mBtnLogin;
	private Button mBtnValidateCode;
	private TextView mAgreement;//协议
	private CheckBox mCbxJQProtocol;
	private GameParams mGameParams;

	/**
	 * Static, so one callback is shared by all instances and outlives them; it has to be set
	 * through setCallback before a login, and a null callback is skipped on success.
	 */
	private static HJCallback<LoginResponse> mCallback;

	public static void setCallback(HJCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_login_phone")) {
			mobileLogin();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_login_forget_code")) {
			getValidateCode();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_login_register")) {
			Intent intent = new Intent(getActivity(), AgreementWebView.class);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 获取验证码
	 */
	private void getValidateCode() {
		final String phoneNumber = mEtPhoneNumber.getText().toString().trim();
		// isPhoneNumber needs 11 digits: a 1, then 3-9, then nine more. A bad number stops here
		// and no request is sent.
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getActivity(), "手机号码格式不正确");
			return;
		}
		// The time to sign comes back from the server, so the request is built and posted only
		// inside time(), after it arrives.
		ObtainServiceTime.initService(getActivity()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {
				String key = mGameParams.getKey();
				String game = mGameParams.getGameId();
				RequestParams params = new RequestParams();
				params.put("phone", phoneNumber);
				params.put("type", "reg");
				params.put("game_id", game);
				params.put("time", time);
				// The same four pairs go into listData, without sign, so the signature covers
				// exactly the sent fields: the MD5 of the game key followed by HashMapUtil.sort's
				// string of the pairs.
				ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
				listData.add(new BasicNameValuePair("phone", phoneNumber));
				listData.add(new BasicNameValuePair("type", "reg"));
				listData.add(new BasicNameValuePair("game_id", game));
				listData.add(new BasicNameValuePair("time", time));
				params.put("sign", MD5.getMD5(key + HashMapUtil.sort(listData)));
				JHttpClient.post(getActivity(), Constant.PHONE_LOGINCODE, params, BindPhoneNumberResponse.class,
						new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getActivity(), "正在下发验证码...")) {
							@Override
							public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data) {
								if (data.getState().equals("1")) {
									CommonUtil.showMessage(getActivity(), "验证码已下发");
									// The countdown starts only after the server confirms the code
									// was sent, so a failed request leaves the button usable.
									myCountDownTimer.start();
								} else {
									CommonUtil.showMessage(getActivity(), data.getMsg());
								}
							}
						});
			}
		}).build();
	}

	/**
	 * 手机号+验证码登录
	 */
	private void mobileLogin() {
		final String phoneNumber = mEtPhoneNumber.getText().toString().trim();
		final String password = mEtPassword.getText().toString().trim();
		final String validateCode = mEtValidate.getText().toString().trim();
		// Checks run in order: first the agreement box, then a non-empty code; the first failure
		// shows its message and stops.
		if (!mCbxJQProtocol.isChecked()) {
			CommonUtil.showMessage(getActivity(), "请选择用户协议");
			return;
		}
		if (TextUtils.isEmpty(validateCode)) {
			CommonUtil.showMessage(getActivity(), "请输入验证码");
			return;
		}
		ObtainServiceTime.initService(getActivity()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {
				try {
					// package.json must contain channel_id and package_name; getString throws
					// JSONException when either is missing, and the catch turns that into the
					// parse-failure toast.
					JSONObject js = new JSONObject(DevicesUtil.getJson("package.json", getActivity()));
					String referer = js.getString("channel_id");
					String package_name = js.getString("package_name");
					String device_id = DeviceManager.getInstance().getImei(getActivity());
					String device_name = DevicesUtil.getPhoneModel();
					String device_version = DevicesUtil.getSysVersion();
					String uuid = DevicesUtil.getId(getActivity());
					String package_version = mGameParams.getPackage_version();
					String key = mGameParams.getKey();
					String game = mGameParams.getGameId();
					// Each pair is both sent and signed by the loop below, so a field added here
					// stays in step with the signature; reg_type, device_type and sdk_version are
					// fixed values.
					String[][] fields = { { "username", phoneNumber }, { "password", password },
							{ "verity", validateCode }, { "reg_type", "2" }, { "device_type", "2" },
							{ "device_id", device_id }, { "device_name", device_name },
							{ "device_version", device_version }, { "uuid", uuid }, { "channel_id", referer },
							{ "package_name", package_name }, { "package_version", package_version },
							{ "sdk_version", "1.0" }, { "game_id", game }, { "time", time } };
					RequestParams params = new RequestParams();
					ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
					for (String[] field : fields) {
						params.put(field[0], field[1]);
						listData.add(new BasicNameValuePair(field[0], field[1]));
					}
					// Signed the same way as in getValidateCode, over all fifteen pairs.
					params.put("sign", MD5.getMD5(key + HashMapUtil.sort(listData)));
					JHttpClient.post(getActivity(), Constant.PHONE_LOGIN, params, LoginResponse.class,
							new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(getActivity(), "正在登录...")) {
								@Override
								public void onSuccess(int statusCode, Header[] headers, LoginResponse data) {
									if (data.getState().equals("1")) {
										CommonUtil.showMessage(getActivity(), "登录成功");
										SharedPreferenceUtil.savePreference(getActivity(), "phone", true);
										if (mCallback != null) {
											// The callback receives a fixed 200, not the
											// statusCode that came back.
											mCallback.onSuccess(200, data);
										}
										// Phone and password go to both the current-login and the
										// history file; saveAccount moves any existing entry for
										// the same phone to the front.
										CommonUtil.saveLoginAccount(getActivity(), phoneNumber, password, "hjfengyunlogin");
										CommonUtil.saveLoginAccount(getActivity(), phoneNumber, password, "hjfengyunloginhistory");
										getActivity().finish();
									} else {
										CommonUtil.showMessage(getActivity(), data.getMsg());
									}
								}
							});
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showMessage(getActivity(), "数据解析失败");
				}
			}
		}).build();
	}

	@Override
	protected void findViewById() {
		mEtPhoneNumber = (EditText) findViewById("et_login_phone");
		mEtValidate = (EditText) findViewById("et_login_code");
		mEtPassword = (EditText) findViewById("et_login_phone_password");
		mBtnLogin = (Button) findViewById("btn_login_phone");
		// txt_login_forget_code is the get-code control, and the countdown relabels it.
		mBtnValidateCode = (Button) findViewById("txt_login_forget_code");
		mAgreement = (TextView) findViewById("txt_login_register");
		mCbxJQProtocol = (CheckBox) findViewById("cbx_register");
		// 页面间切换由上方的选项卡完成
		findViewById("img_back").setVisibility(View.GONE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_login_phone");
	}

	@Override
	protected void processLogic() {
		// Both request builders read mGameParams, so it must be loaded here before either click
		// handler runs.
		mGameParams = ((HJApplication) getActivity().getApplicationContext()).getGameParams();
	}

	@Override
	protected void setListener() {
		mBtnLogin.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
	}

	private class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Unclickable while counting down, so no second code request can start; onFinish
			// restores it.
			mBtnValidateCode.setClickable(false);
			// Whole seconds come from integer division. For example, 42500 ms gives "42S重新发送" with
			// fstart at 2, and the span colours "S重新发送" red while the number keeps its default
			// colour.
			String str = millisUntilFinished / 1000 + "S重新发送";
			int fstart = str.indexOf("S重新发送");
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(style);
		}

		@Override
		public void onFinish() {
			mBtnValidateCode.setText("重新获取验证码");
			mBtnValidateCode.setClickable(true);
		}
	}

	/**
	 * 60000 ms in total with a tick every 1000 ms, so the lockout lasts 60 seconds.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
}
