/*
 * A dialog for logging in or registering by phone number, password and SMS code. Each network
 * action first fetches the server time through ObtainServiceTime. The request is then built inside
 * that callback, signed with the game key, and posted with JHttpClient. getValidateCode asks for a
 * code and, on success, starts a 60-second countdown that locks the send button. mobileLogin
 * checks the agreement box and code, sends device and channel details, then passes the result to
 * mCallback, stores the account and closes. Both requests read mGameParams, so processLogic must
 * have run first.
 */
package com.hj.hjgamesdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.httplibrary.PersistentCookieStore;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.httplibrary.TextHttpResponseHandler;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.BindPhoneNumberResponse;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.DeviceManager;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.Security;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All click handling goes through onClick, since this dialog itself is the listener for every
 * bound view.
 */
@SuppressLint("InflateParams") 
public class HJMobileLogin extends BaseDialog {
	private Button mBtnLogin;
	private TextView mLogin;  
	private Button mBtnValidateCode;
	private EditText mEtphoneNumber;//电话号码
	private EditText mEtValidate;//验证码
	private TextView mAgreement;//协议   



	private EditText mEtpassword;//密码

	private GameParams mGameParams;//游戏参数

	private Account mLastLoginAccount;//最后登陆的账号

	private CheckBox mCbxJQProtocol;//选择项
	
	/**
	 * Mirrors the agreement checkbox; starts true to match setChecked(true) in findViewById, and
	 * mobileLogin refuses to proceed while it is false.
	 */
	private  boolean item_flag=true;


	private ACache cache = ACache.get(getContext());//缓存机制
	private HJCallback<LoginResponse> mCallback;//回调接口

	/**
	 * Written only by AutoLogin; mobileLogin declares a local of the same name, which shadows this
	 * field.
	 */
	private String password;//登录密码
	private String passwords;//登录密码
	private String device_imei;//设备id
	private boolean mIsMobileLogin;//判断登录方式
	/**
	 * Kept in step with the code field by the TextWatcher in setListener; mobileLogin reads the
	 * EditText directly instead.
	 */
	private String etcode;

	public void setCallback(HJCallback<LoginResponse> mcallback) {
		this.mCallback = mcallback;
	}
	public void setIsAutoLogin(boolean isAutoLogin) {
		this.mIsMobileLogin = isAutoLogin;
	}
	@Override
	public void onClick(View v) {
		// View ids are resolved by resource name at runtime through ResourceUtil, so each branch
		// looks its id up on every click.
		if(v.getId() == ResourceUtil.getId(getContext(), "btn_login_phone")){//使用手机登录 
			mobileLogin();

		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_login_forget_code")){//获取验证码
			this.getValidateCode();

		}else if(v.getId() == ResourceUtil.getId(getContext(), "img_back")){//返回账号登录
			acLogin();
		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_login_register")){//跳转至用户协议
			Intent intent = new Intent();
			intent.setClass(getContext(), AgreementWebView.class);
			getContext().startActivity(intent);

		}else if(v.getId() == ResourceUtil.getId(getContext(), "cbx_register")){
			// Forces the box to follow item_flag, so the flag and the box stay in step: with the
			// flag true, a click sets it false and unchecks the box.
			if(item_flag){
				item_flag=false;
				mCbxJQProtocol.setChecked(false);//CheckBox不选中

			}else if(item_flag==false){
				item_flag=true;
				mCbxJQProtocol.setChecked(true);//CheckBox选中

			}
		}
	}

	private void acLogin() {
		// The same callback is handed on so that a login finished in the account dialog still
		// reaches the original caller.
		dismiss();
		HJLogin mcomLoginView = new HJLogin(getContext());
		mcomLoginView.setCallback(mCallback);
		mcomLoginView.show();

	}

	private void getValidateCode() {
		final String phoneNumber= mEtphoneNumber.getText().toString().trim();
		// An invalid number only shows a message; no request is sent.
		if(!CommonUtil.isPhoneNumber(phoneNumber)){
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");//判断手机号的格式
			return;
		}else{
			// The timestamp comes from the server clock, so the request and its signature are
			// built only once the time arrives.
			ObtainServiceTime.initService(getContext()).callbackTime(new ObtainServiceTime.ServiceTime() {
				@Override
				public void time(String time) {
					L.e("TAG", ""+time);	
					// The key only goes into the signature and is not itself sent as a parameter.
					final String key = mGameParams.getKey();
					final String game = mGameParams.getGameId();
					//获取通用登录参数
					RequestParams params= new RequestParams();	
					params.put("phone", phoneNumber);
					params.put("type", "reg");
					params.put("game_id", game);
					params.put("time", time);
					//签名
					ArrayList<NameValuePair> listData=new ArrayList<NameValuePair>();
					listData.add(new BasicNameValuePair("phone", phoneNumber));
					listData.add(new BasicNameValuePair("type", "reg"));
					listData.add(new BasicNameValuePair("game_id", game));
					listData.add(new BasicNameValuePair("time", time));
					// The signature covers only listData, so each field put into params must also
					// be added here with the same value. The string from HashMapUtil.sort is
					// hashed with the key prepended.
					String sign = HashMapUtil.sort(listData);
					//签名
					params.put("sign", MD5.getMD5(key+sign));
					//发送请求
					JHttpClient.post(getContext(), 
							"https://game.example/?ct=user&ac=verity",
							params, BindPhoneNumberResponse.class,
							new ProgressDataCallback<BindPhoneNumberResponse>(
									new DefaultHttpProgress(getContext(), "正在下发验证码..."
											)){

								@Override
								public void onSuccess(int statusCode, Header[] headers,
										BindPhoneNumberResponse data) {
									// State "1" is success; starting the timer disables the button
									// and counts down from 60 seconds.
									if(data.getState().equals("1")){
										myCountDownTimer.start();
									}else{
										CommonUtil.showMessage(getContext(), data.getMsg());
									}
								}
							});

				}
			}).build();
			L.e("code", "--------");
		}

	}

	private void mobileLogin() {
		ObtainServiceTime.initService(getContext()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {
				try {
					// channel_id and package_name come from the bundled package.json; if either
					// key is missing, a JSONException lands in the catch below and shows the
					// parse-failure message.
					String data=DevicesUtil.getJson("package.json", getContext());
					JSONObject js = new JSONObject(data); 
					final String referer = js.getString("channel_id");
					final String package_name = js.getString("package_name");
					//获取第一次的验证码
					String validateCode = mEtValidate.getText().toString().trim();
					// These checks run inside the time callback, so one server round-trip happens
					// before the user sees the agreement or empty-code message.
					if(!item_flag){
						CommonUtil.showMessage(getContext(), "请选择用户协议");
						return;
					}
					//判断验证码的是否填写
					if(TextUtils.isEmpty(validateCode)){
						CommonUtil.showMessage(getContext(), "请输入验证码");
						return;
					}

					final String phoneNumber= mEtphoneNumber.getText().toString().trim();
					final String password = mEtpassword.getText().toString().trim();




					device_imei = CommonUtil.getMobileIMIE(getContext());
					// 获取通用登录参数
					RequestParams params = new RequestParams();
					params.put("username", phoneNumber);
					params.put("password", password);
					params.put("verity", validateCode);
					// The signing list uses the literal "2" for device_type rather than this
					// variable, so both must change together.
					String device_type="2";//设备类型
					String device_id=DeviceManager.getInstance().getImei(getContext());//设备id
					String device_name=DevicesUtil.getPhoneModel();//设备型号
					String device_version=DevicesUtil.getSysVersion();//安卓系统版本号
					String uuid=DevicesUtil.getId(getContext());
					String package_version=mGameParams.getPackage_version();
					String key = mGameParams.getKey();
					String sdk_version="1.0";
					String game=mGameParams.getGameId();
					params.put("reg_type", "2");
					params.put("device_type", device_type);
					params.put("device_id", device_id);
					params.put("device_name", device_name);
					params.put("device_version", device_version);
					params.put("uuid", uuid);
					params.put("channel_id", referer);
					params.put("package_name", package_name);
					params.put("package_version", package_version);
					params.put("sdk_version", sdk_version);
					params.put("game_id", game);
					params.put("time", time);
					//签名
					ArrayList<NameValuePair> listData=new ArrayList<NameValuePair>();
					listData.add(new BasicNameValuePair("username", phoneNumber));
					listData.add(new BasicNameValuePair("password", password));
					listData.add(new BasicNameValuePair("verity", validateCode));
					listData.add(new BasicNameValuePair("reg_type", "2"));
					listData.add(new BasicNameValuePair("device_type", "2"));
					listData.add(new BasicNameValuePair("device_id", device_id));
					listData.add(new BasicNameValuePair("device_name", device_name));
					listData.add(new BasicNameValuePair("device_version", device_version));
					listData.add(new BasicNameValuePair("uuid", uuid));
					listData.add(new BasicNameValuePair("channel_id", referer));
					listData.add(new BasicNameValuePair("package_name", package_name));
					listData.add(new BasicNameValuePair("package_version", package_version));
					listData.add(new BasicNameValuePair("sdk_version", sdk_version));
					listData.add(new BasicNameValuePair("game_id", game));
					listData.add(new BasicNameValuePair("time", time));
					// Fifteen pairs are signed here, matching each parameter put above.
					String sign = HashMapUtil.sort(listData);
					//签名
					params.put("sign", MD5.getMD5(key+sign));
					//发送请求
					JHttpClient.post(getContext(), 
							"https://game.example/?ct=user&ac=reg",
							params, LoginResponse.class,
							new ProgressDataCallback<LoginResponse>(
									new DefaultHttpProgress(getContext(), "正在登录..."
											)){

								@Override
								public void onSuccess(int statusCode, Header[] headers,
										LoginResponse data) {
									// On success the callback always gets 200, whatever the real
									// statusCode. The account is then saved under two keys and the
									// dialog is closed.
									if(data.getState().equals("1")){
										SharedPreferenceUtil.savePreference(getContext(), "phone", true);
										if (mCallback != null) {
											mCallback.onSuccess(200, data);
										}
										CommonUtil.saveLoginAccount(getContext(), phoneNumber, password,"hjfengyunlogin");
										CommonUtil.saveLoginAccount(getContext(), phoneNumber, password, "hjfengyunloginhistory");//保存登录记录（手机号+密码）
										dismiss();
									}else{

										CommonUtil.showMessage(getContext(), data.getMsg());
									}
								}
							});

				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showMessage(getContext(), "数据解析失败");
				} 

			}
		}).build();
		L.e("mobileLogin", "------");

	}

	private void floatMenuManager() {
		FloatMenuManager menu = FloatMenuManager.getInstance();
	}

	/**
	 * A 60000 ms countdown ticking every 1000 ms, so the button label runs from about 59 down to 0
	 * seconds.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
	@Override
	protected void findViewById() {
		// Views are found by resource name; any name missing from the layout yields null, and
		// later calls on it would fail.
		mEtValidate = (EditText) findViewById("et_login_code");
		mEtpassword = (EditText) findViewById("et_login_phone_password");
		mEtphoneNumber = (EditText) findViewById("et_login_phone");
		mBtnLogin = (Button) findViewById("btn_login_phone");
		mBtnValidateCode = (Button) findViewById("txt_login_forget_code");
		mLogin = (TextView) findViewById("img_back");
		mAgreement = (TextView) findViewById("txt_login_register");
		mCbxJQProtocol = (CheckBox) findViewById("cbx_register"); 
		// Starts checked so that it agrees with the initial item_flag value of true.
		mCbxJQProtocol.setChecked(true);
	}

	@Override
	protected void processLogic() {
		// The cast requires the app's Application class to be HJApplication; otherwise a
		// ClassCastException is thrown.
		mGameParams = ((HJApplication) getContext().getApplicationContext()).getGameParams();
	}

	public HJMobileLogin(Context context) {
		super(context, 0.93333334f);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_login_phone");

	}

	/**
	 * A null account falls back to the last one stored under "hjfengyunmobilelogin". The recursive
	 * call always passes a non-null account, so recursion stops after one level.
	 */
	private void initAccount(Account account) {//填入默认账户
		if(account != null){ 
			String mobile = account.getUserName();
			passwords = account.getPassword();
			mEtphoneNumber.setText(mobile);

		}else{
			Account  mHistoryAccount = CommonUtil.getLastLoginAccount("hjfengyunmobilelogin");
			if(mHistoryAccount != null){
				initAccount(mHistoryAccount);
			}
		}
	}

	public void setLastLoginAccount(Account account) {//设置最后登录的账号

		this.mLastLoginAccount = account;
	}

	@Override
	protected void setListener() {
		mBtnLogin.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
		mEtValidate.setOnClickListener(this);
		mCbxJQProtocol.setOnClickListener(this);
		mEtpassword.setOnClickListener(this);
		// Only afterTextChanged does work, copying the full current text into etcode after each
		// edit.
		mEtValidate.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				etcode = s.toString();
			}
		});
		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
			}
		});



	}
	/**
	 * The phone number is read before the request starts, so later edits do not change what gets
	 * saved. On success, "imei|responseBody" is encrypted and stored as the password under three
	 * account keys. onFailure does nothing, so nothing is saved then.
	 */
	private void AutoLogin() {
		final String phoneNumber= mEtphoneNumber.getText().toString().trim();
		JHttpClient.get("", null, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				String device_imei = CommonUtil.getMobileIMIE(getContext());
				String rawText = device_imei+"|"+responseString;
				String key = "REPLACE_WITH_KEY";
				password = Security.encrypt(rawText,key);
				CommonUtil.saveLoginAccount(getContext(), phoneNumber, password, "hjfengyunlogin");	
				CommonUtil.saveLoginAccount(getContext(), phoneNumber, password, "hjfengyunmobilelogin");
				CommonUtil.saveLoginAccount(getContext(), phoneNumber, password,"hjfengyunloginhistory");

			}
		});


	}
	/**
	 * Loads the persisted cookies and passes them to Util.setCookies. It then joins them as
	 * "name=value;" and skips any cookie whose name or value is empty: cookies a=1 and b="" give
	 * "a=1;".
	 */
	private String getCookieText(){
		String tag = "";
		PersistentCookieStore myCookieStore = new PersistentCookieStore(getContext());
		List<Cookie> cookies = myCookieStore.getCookies();
		L.d(tag, "cookies.size() = " + cookies.size());
		Util.setCookies(cookies);
		for (Cookie cookie : cookies) {
			Log.d(tag, cookie.getName());
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();
			if (!TextUtils.isEmpty(cookieName)
					&& !TextUtils.isEmpty(cookieValue)) {
				sb.append(cookieName + "=");
				sb.append(cookieValue + ";");
			}
		}
		return sb.toString();
	}

	/**
	 * Drives the resend button: locked with a red countdown suffix while running, unlocked again
	 * when finished.
	 */
	@SuppressLint("NewApi")
	private class MyCountDownTimer extends CountDownTimer{
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clickable is reset to false on each tick, which keeps the button locked for the
			// whole countdown.
			mBtnValidateCode.setClickable(false);
			// Whole seconds are truncated, so 59999 ms left shows "59S重新发送".
			String str= millisUntilFinished / 1000+"S重新发送";
			int fstart=str.indexOf("S重新发送");
			// For "59S重新发送" the suffix starts at index 2 and ends at 7, so only the suffix is
			// colored red.
			int fend=fstart+"S重新发送".length();
			SpannableStringBuilder style=new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.RED),fstart, fend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(style);
		}

		@Override
		public void onFinish() {
			// Restores the label and clickability so that a new code can be requested.
			mBtnValidateCode.setText("重新获取验证码");
			mBtnValidateCode.setClickable(true);
		}


	}
}
