/*
 * Resets a password through a phone verification code. The code button takes the phone number from
 * the field, checks its format, fetches the server time, and sends a signed "find" request. A
 * success state starts a 60-second countdown that disables and relabels the button. Submit checks
 * the new password and posts the phone, code, password, game id and time, signed as the MD5 of the
 * game key plus the sorted pairs. On success it updates the saved account, broadcasts the new
 * credentials within the app's package, and finishes the activity.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.ResourceUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MobileFindFragment extends BaseFragment {

	private EditText mEtUserName; //用户名
	private EditText mEtValidateCode; //验证码密码
	private Button mBtnValidateCode; //获取验证码
	/**
	 * Holds the button's original background so onFinish can restore it after the ticks paint it
	 * gray.
	 */
	private Drawable mCodeBackground;
	private Button mBtnSubmit; //修改密码
	private GameParams mGameParams;
	/**
	 * Set from the arguments, then overwritten with the field text each time a code is requested.
	 * Submit sends this value, not the field's current text, so editing the field after requesting
	 * a code does not change the phone that is submitted.
	 */
	private String mUserName; //跳转到当前界面的用户名
	private EditText mEtNewPassword; //新密码
	private CheckBox mCbxJQProtocol; //服务条款checkbox
	private TextView mService;//客服按钮
	private CheckBox check_box;
	/**
	 * True means the new password is masked. Each check_box click flips it.
	 */
	private boolean isChecked = true;

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_mobilefindpwd_username");
		mEtValidateCode = (EditText) findViewById("et_mobilefindpwd_validatacode");
		mBtnValidateCode = (Button) findViewById("btn_mobilefindpwd_validatecode");
		mCodeBackground = mBtnValidateCode.getBackground();
		mBtnSubmit = (Button) findViewById("btn_mobilefindpwd_submit");
		mEtNewPassword = (EditText) findViewById("et_mobilefindpwd_newpwd");
		mService = (TextView) findViewById("cs_service");
		check_box = (CheckBox) findViewById("check_box");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_fm_mobilefind");
	}

	@Override
	protected void processLogic() {
		mGameParams = ((HJApplication) getActivity().getApplicationContext()).getGameParams();
	}

	@Override
	protected void setListener() {
		mBtnSubmit.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		mService.setOnClickListener(this);
		check_box.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Bundle bundle = getArguments();
		// With no arguments, mUserName stays null until a code is requested.
		if (bundle!=null) {
			mUserName = bundle.getString("userName");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_validatecode")){
			//获取验证码
			getValidateCode();
			
		}else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_submit")){
			//提交
			modifyPassword();
		}else if (v.getId() == ResourceUtil.getId(getActivity(), "cs_service")){

		}else if (v.getId() == ResourceUtil.getId(getActivity(), "check_box"))
		{
			// Same toggle as the login screen. The first click shows the new password and the next
			// one masks it again.
			if (!isChecked){
				mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置内容隐藏
				isChecked = true;
			}else if (isChecked){
				mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置文本可见
				isChecked = false;
			};
		}
	}

	/**
	 * 获取验证码
	 */
	private void getValidateCode() {
		ObtainServiceTime.initService(getActivity()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {

				// Read inside the time callback, so it uses the field's text at the moment the
				// server time arrives.
				mUserName = mEtUserName.getText().toString().trim();
				if (CommonUtil.isPhoneNumber(mUserName)) {
					RequestParams params = new RequestParams();
					params.put("phone", mUserName);
					// "find" is sent in params and also included in the signed list below.
					params.put("type", "find");
					String key = mGameParams.getKey();
					String game = mGameParams.getGameId();
					params.put("game_id", game);
					params.put("time", time);
					ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
					listData.add(new BasicNameValuePair("phone", mUserName));
					listData.add(new BasicNameValuePair("type", "find"));
					listData.add(new BasicNameValuePair("game_id", game));
					listData.add(new BasicNameValuePair("time", time));
					String sortedData = HashMapUtil.sort(listData);
					// sign is the game key followed directly by the sorted pairs, hashed with MD5.
					params.put("sign", MD5.getMD5(key + sortedData));

					JHttpClient.post(getActivity(), "https://sdk.example/?ct=user&ac=verity", params, Msg.class,
							new ProgressDataCallback<Msg>(new DefaultHttpProgress(getActivity(), "正在获取绑定的手机号码..")) {
								@Override
								public void onSuccess(int statusCode, Header[] headers, Msg data) {
									// Only state "1" starts the countdown. Any other state just
									// shows the server message and leaves the button usable.
									if (data.getState().equals("1")) {
										CommonUtil.showMessage(getActivity(), "验证码已下发");
										//定时一分钟，获取验证码
										myCountDownTimer.start();
									} else {
										CommonUtil.showMessage(getActivity(), data.getMsg());
									}
								}
							});
				} else {
					CommonUtil.showMessage(getActivity(), "手机号码格式不正确");
				}
			}
		}).build();
	}

	/**
	 * 更改密码
	 */
	private void modifyPassword() {
		// Both values are read before the time request, unlike the phone number, which submit
		// takes from mUserName.
		final String newPassword = mEtNewPassword.getText().toString().trim();
		final String validateCode = mEtValidateCode.getText().toString().trim();
		ObtainServiceTime.initService(getActivity()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(final String time) {
				//验证新密码的正确性
				boolean isPwdCorrect = CommonUtil.isPasswordCorrect(newPassword);
				// The message states the expected rule as 6 to 20 letters, digits or underscores.
				// A failed check sends nothing.
				if (!isPwdCorrect) {
					CommonUtil.showMessage(getActivity(), "密码6-20位字母 数字 下划线");
				} else {
					RequestParams params = new RequestParams();
					params.put("phone", mUserName);
					params.put("verity", validateCode);
					params.put("password", newPassword);
					String key = mGameParams.getKey();
					String game = mGameParams.getGameId();
					params.put("game_id", game);
					params.put("time", time);
					ArrayList<NameValuePair> listData = new ArrayList<>();
					listData.add(new BasicNameValuePair("phone", mUserName));
					listData.add(new BasicNameValuePair("verity", validateCode));
					listData.add(new BasicNameValuePair("password", newPassword));
					listData.add(new BasicNameValuePair("game_id", game));
					listData.add(new BasicNameValuePair("time", time));
					String sortData = HashMapUtil.sort(listData);
					params.put("sign", MD5.getMD5(key + sortData));
					JHttpClient.post(getActivity(), "https://sdk.example/?ct=user&ac=resetPwd", params, Msg.class, new ProgressDataCallback<Msg>(new DefaultHttpProgress(getActivity(), "正在验证...")) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, Msg data) {
							if (data.getState().equals("1")) {
								//修改本地记录的密码
								CommonUtil.updateLoginAccount(mUserName, newPassword, "hjfengyunlogin");
								Intent intent = new Intent("com.hj.hjgamesdk.modifypasswordreceiver");
								// setPackage limits delivery to receivers in this app's own
								// package. The intent carries the user name and the new password.
								intent.setPackage(getActivity().getPackageName());
								intent.putExtra("userName",mUserName);
								intent.putExtra("password",newPassword);
								getActivity().sendBroadcast(intent);
								CommonUtil.showMessage(getActivity(), data.getMsg());
								getActivity().finish();
							}else{
								CommonUtil.showMessage(getActivity(), data.getMsg());
							}
						}
					});
				}
			}
		}).build();

	}

	/**
	 * Drives the resend countdown on the code button. Every tick keeps the button unclickable and
	 * gray; onFinish restores its label, background and clickability.
	 */
	private class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			mBtnValidateCode.setClickable(false);
			// Whole seconds are shown by integer division. For example, 59500 ms gives "59S重新发送";
			// fstart is 2 and fend is 7, so the suffix from "S" to the end is colored red.
			final String str = millisUntilFinished / 1000+"S重新发送";
			int fstart = str.indexOf("S重新发送");
			int fend = fstart + "S重新发送".length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			mBtnValidateCode.setBackgroundColor(Color.GRAY);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(style);
		}

		@Override
		public void onFinish() {
			mBtnValidateCode.setText("重新获取验证码");
			mBtnValidateCode.setBackground(mCodeBackground);
			mBtnValidateCode.setClickable(true);
		}
	}

	/**
	 * 60000 ms in total with 1000 ms ticks. As a field initializer, it exists before any click can
	 * start it.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000,1000);

	@Override
	public void onDestroy() {
		// Cancels the timer so no later tick or finish touches the button after the fragment is
		// destroyed.
		myCountDownTimer.cancel();
		super.onDestroy();
	}

}
