/*
 * Lets the signed-in user bind a phone number in two steps. getValidateCode posts uid, token and
 * the phone to the verify endpoint and, on state "1", starts a 60-second countdown that locks the
 * code button. bindPhone then posts the same identity plus the typed code to the bind endpoint.
 * Identity and header labels come from intent extras read in getExtraParams, and setListener
 * routes every button to onClick. A successful bind records a "phone" preference, broadcasts the
 * number inside the app's own package and closes the screen, while an orientation listener keeps
 * the screen in landscape as long as the activity lives.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

import org.apache.http.Header;

public class BindMobileActivity extends AcBaseActivity {
	/**
	 * Session token and user id from the launching intent; both are sent with every request this
	 * screen makes.
	 */
	private String token;
	private String uid;
	private String lasttime;
	private EditText mEtValidate;// 验证码
	private EditText mEtphoneNumber;// 手机号
	private Button mBtnBind;// 绑定
	private Button mBtnValidateCode;
	private Drawable mCodeBackground;
	private TextView time_phone;
	private String username;
	private TextView txt_phone;
	private Button btn_phone;
	private MyOrientoinListener myOrientoinListener;
	private ImageView back_phone;
	private ImageView img_phone;
	@Override
	public void onClick(View v) {
		// Ids are resolved by name through ResourceUtil on each click and compared with the
		// clicked view's id.
		if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
				finish();
		}else 
			if (v.getId() == ResourceUtil.getId(this, "back")) {
				// The "back" icon also asks AppManager to finish AccountActivity, so both screens
				// close; "btn_back" closes only this one.
				AppManager.getInstance().finish(AccountActivity.class);
				finish();
	}else 
		if(v.getId() == ResourceUtil.getId(this, "btn_bindphone_bind")){
		bindPhone();
		}else if(v.getId() == ResourceUtil.getId(this, "btn_bindphone_validatecode")){
			getValidateCode();
	}
	}
	/**
	 * 绑定手机号
	 */
	private void bindPhone() {
		String validateCode = mEtValidate.getText().toString().trim();
		// Checks run code first, then phone, so with both fields wrong only the missing-code
		// message shows.
		if (TextUtils.isEmpty(validateCode)) {
			CommonUtil.showMessage(BindMobileActivity.this, "请输入验证码");
			return;
		}

		final String phoneNumber = mEtphoneNumber.getText().toString().trim();

		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(BindMobileActivity.this, "手机号码格式不正确");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("phone", phoneNumber);
		params.put("code", validateCode);
		L.e("bind","----------");
		// phoneNumber is final so the anonymous callback can still put it in the broadcast when
		// the response arrives.
		JHttpClient.post(BindMobileActivity.this, "https://api.host.example/?ct=safe&ac=bind", params,Msg.class,new DataCallback<Msg>(){

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
								
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, Msg data) {
					// State "1" means success; any other state shows the server's msg text and
					// leaves the screen open for another try.
					if (data.getState().equals("1")) {
						CommonUtil.showMessage(BindMobileActivity.this, "绑定成功");
							// 修改偏好设置
						SharedPreferenceUtil.savePreference(BindMobileActivity.this, "phone", true);
						// The broadcast is limited to this app's package, so only receivers in the
						// same app get the bound number under the "phoneNumber" extra.
						Intent intent = new Intent("com.hj.hjgamesdk.bindphonereceiver");
						intent.setPackage(getPackageName());
						intent.putExtra("phoneNumber", phoneNumber);
						sendBroadcast(intent);
					    finish();
					}else{
						CommonUtil.showMessage(BindMobileActivity.this, data.getMsg());
					}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Exception error) {
				// Transport failures show a fixed retry message and keep the typed inputs.
				CommonUtil.showMessage(BindMobileActivity.this, "网络连接失败，请稍后重试");
			}
	});
		
		L.e("绑定手机", "https://api.host.example/?ct=safe&ac=bind");
	}

	/**
	 * 获取验证码
	 */
	private void getValidateCode() {
		final String phoneNumber = mEtphoneNumber.getText().toString().trim();
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(BindMobileActivity.this, "手机号码格式不正确");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("phone", phoneNumber);
		// ProgressDataCallback is given a DefaultHttpProgress with a "sending code" text for the
		// duration of this request.
		JHttpClient.post(BindMobileActivity.this, "https://api.host.example/?ct=safe&ac=verity", params,Msg.class,new ProgressDataCallback<Msg>(new DefaultHttpProgress(BindMobileActivity.this,"正在下发验证码...")) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Msg data) {
				if (data.getState().equals("1")) {
					CommonUtil.showMessage(BindMobileActivity.this, "验证码已下发");
					// The countdown starts only after the server confirms, so a failed request
					// leaves the button usable.
					myCountDownTimer.start();
				}else{
					CommonUtil.showMessage(BindMobileActivity.this, data.getMsg());
				}
					
		}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Exception error) {
					// Failure handling is left entirely to the base ProgressDataCallback.
					super.onFailure(statusCode, headers, responseString, error);
		}
	});

		
		L.e("下发验证码", "https://api.host.example/?ct=safe&ac=verity");
	}
/**
 *避免屏幕的默认竖屏方向与横屏方向全屏之间的切换 
 */
	class MyOrientoinListener extends OrientationEventListener{

		public MyOrientoinListener(Context context, int rate) {
			super(context, rate);
		}
		public MyOrientoinListener(Context context) {
			super(context);
		}
        
		@Override
		public void onOrientationChanged(int orientation) {
			int ori = getRequestedOrientation();
			// Angles 226–314 (for example 270) request landscape and 46–134 (for example 90)
			// request reverse landscape. Angles near 0 or 180, and the -1 reported when the device
			// lies flat, change nothing, so the screen never returns to portrait. Comparing with
			// the current request first skips redundant setRequestedOrientation calls.
			if(orientation >225 && orientation <315){
				if (ori != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}else if(orientation > 45 && orientation < 135){
				if (ori != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}
		}
		
	}
	
	
	/**
	 * 60 seconds in total with a tick every second; the timer is created once per activity, so
	 * each start() restarts the same one.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000,1000);
	
	/**
	 * 时间进度条
	 */
	private class MyCountDownTimer extends CountDownTimer{


		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the button unclickable and gray and shows the remaining seconds.
			// Example: with 45300 ms left the text is "45S重新发送"; "S重新发送" starts at index 2 and is
			// 5 characters long, so the red span covers indices 2 to 7 and the digits keep the
			// default color.
			mBtnValidateCode.setClickable(false);
			String text = millisUntilFinished / 1000 + "S"+ "重新发送";
			int fstart = text.indexOf("S" + "重新发送");
			mBtnValidateCode.setBackgroundColor(Color.GRAY);
			int fend = fstart + ("S" + "重新发送").length();
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(new ForegroundColorSpan(Color.RED),
					fstart,
					fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(style);
		}

		@Override
		public void onFinish() {
			// Restores the label, the original background saved in findViewById, and clickability.
			mBtnValidateCode.setText("重新获取验证码");
			mBtnValidateCode.setBackground(mCodeBackground);
			mBtnValidateCode.setClickable(true);
		}
	
}

	@Override
	protected void findViewById() {
		txt_phone=(TextView) findViewById("text_uid");
		time_phone=(TextView) findViewById("time");
		img_phone=(ImageView) findViewById("iv_vip");
		back_phone=(ImageView) findViewById("back");
		btn_phone=(Button) findViewById("btn_back");
		mEtValidate = (EditText) findViewById("et_bindphone_validate");// 验证码
		mEtphoneNumber = (EditText) findViewById("et_bindphone_phonenumber");// 手机号
		mBtnBind = (Button) findViewById("btn_bindphone_bind");// 绑定
		mBtnValidateCode = (Button) findViewById("btn_bindphone_validatecode");
		// The original background is saved before any tick replaces it with gray, so onFinish can
		// put it back.
		mCodeBackground = mBtnValidateCode.getBackground();
		// username and lasttime must already be set by getExtraParams. The VIP icon is hidden
		// unless the "vip" preference, which defaults to false, is true.
		txt_phone.setText(username);
       time_phone.setText(lasttime);
       Boolean vip = (Boolean) SharedPreferenceUtil.getPreference(BindMobileActivity.this, "vip", false);
		if (vip == false) {
			img_phone.setVisibility(View.GONE);
		} 
	}
	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_phone");
	}
	@Override
	protected void processLogic() {
		// The listener receives sensor angles only after enable() and keeps doing so until
		// onDestroy.
		myOrientoinListener = new MyOrientoinListener(this);
		myOrientoinListener.enable();
	}
	@Override
	protected void onDestroy() {
		// Disabling the listener and cancelling the timer stop callbacks that would otherwise
		// touch this activity's views after it is destroyed.
		myOrientoinListener.disable();
		myCountDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		
		btn_phone.setOnClickListener(this);
		back_phone.setOnClickListener(this);
		mBtnBind.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
	}
	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		// Extras "token", "uid", "time" and "username" fill the identity and the labels; a missing
		// extra yields null.
		token = intent.getStringExtra("token");
		uid = intent.getStringExtra("uid");
		lasttime=intent.getStringExtra("time");
		username=intent.getStringExtra("username");
	}
}
