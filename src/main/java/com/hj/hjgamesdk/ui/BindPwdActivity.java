/*
 * Lets the signed-in user change the account password. modifyPassword posts uid, token and the old
 * and new passwords. On state "1" it stores the username with the new password under two
 * saved-login keys before closing. Two checkboxes each toggle whether one password field shows
 * plain text, tracked by their own boolean flags. Identity and header labels come from intent
 * extras, and an orientation listener keeps the screen in landscape while it runs.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

import org.apache.http.Header;

public class BindPwdActivity extends AcBaseActivity {
	private String token;
	private String uid;
	private String lasttime;
	private EditText mEtold_pwd;
	private EditText mEtnew_pwd;
	private Button mBtnFindPassword;
	private Account mLastLoginAccount;
	private CheckBox check_box;
	private CheckBox check_box1;
	private TextView time;
	/**
	 * Checked tracks the new-password field and isChecked the old one; true means the field is
	 * masked, so the first click on each checkbox reveals its text.
	 */
	private boolean Checked = true;
	private boolean isChecked = true;
	private String username;
	private String Pwd;
	private ImageView img;
	private TextView txt;
	private Button btn;
	private MyOrientoinListener myOrientoinListener;
	private ImageView back;
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
				finish();
		}else 
			if (v.getId() == ResourceUtil.getId(this, "back")) {
				// The "back" icon also finishes AccountActivity via AppManager; "btn_back" only
				// closes this screen.
				AppManager.getInstance().finish(AccountActivity.class);
				finish();
	}else 
		if (v.getId() == ResourceUtil.getId(this, "btn_bindquestion_bind")) {
			modifyPassword();
	}else if (v.getId() == ResourceUtil.getId(this, "img_bind_questionoptions")) {

   }else if (v.getId() == ResourceUtil.getId(this, "check_box")){
	   // The flag, not the CheckBox's own checked state, decides the switch. Starting from true,
	   // the first click sets HideReturnsTransformationMethod (plain text) and false. The second
	   // click restores password masking and true.
	   if (isChecked == false) {
		   mEtold_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
           isChecked = true;
		}else if(isChecked == true){
			 mEtold_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			 isChecked = false;
		}
   }else if (v.getId() == ResourceUtil.getId(this, "check_box1")){
	   if (Checked == false) {
		   mEtnew_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
           Checked = true ;
		}else if (Checked==true) {
			mEtnew_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			Checked = false;
		}
  }
		
	}

	private void modifyPassword() {
		final String old_pwd = mEtold_pwd.getText().toString().trim();
		final String new_pwd = mEtnew_pwd.getText().toString().trim();
		// The new password is copied to a field so the success callback can save it after the
		// response arrives.
		Pwd = new_pwd;

		// Only emptiness is checked, old password first; no length or match check is made here.
		if (TextUtils.isEmpty(old_pwd)) {
			CommonUtil.showMessage(BindPwdActivity.this, "请输入旧密码");
			return;
		}
		if (TextUtils.isEmpty(new_pwd)) {
			CommonUtil.showMessage(BindPwdActivity.this, "请输入新密码");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token",token);
		params.put("old_pwd", old_pwd);
		params.put("new_pwd", new_pwd);

		// There is no onFailure override here, so transport errors go to ProgressDataCallback,
		// which is given a DefaultHttpProgress with the "正在修改..." text.
		JHttpClient.post(BindPwdActivity.this, "https://api.host.example/?ct=safe&ac=modifyPwd",params,Msg.class, new ProgressDataCallback<Msg>(new DefaultHttpProgress(BindPwdActivity.this, "正在修改...")) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					Msg data) {
				if (data.getState().equals("1")) {
					CommonUtil.showMessage(BindPwdActivity.this, "修改密码成功");
					
				    // Writing the same username and new password under both keys keeps saved login
				    // data in step with the changed password. A non-"1" state saves nothing and
				    // shows the server's message instead.
				    CommonUtil.saveLoginAccount(BindPwdActivity.this, username, Pwd, "hjfengyunlogin");
				    CommonUtil.saveLoginAccount(BindPwdActivity.this, username, Pwd, "hjfengyunloginhistory");
					finish();
				}else{
					CommonUtil.showMessage(BindPwdActivity.this, data.getMsg());
				}
			}
		});
		L.e("修改密码", "https://api.host.example/?ct=safe&ac=modifyPwd");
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
				// 226–314 degrees requests landscape and 46–134 requests reverse landscape; other
				// angles, including -1 when the device is flat, keep the current setting.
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

	@Override
	protected void findViewById() {
		txt=(TextView) findViewById("text_uid");
		time=(TextView) findViewById("time");
		img=(ImageView) findViewById("iv_vip");
		back=(ImageView) findViewById("back");
		btn=(Button) findViewById("btn_back");
		mEtold_pwd = (EditText) findViewById("txt_bind_old_pwd");
		mEtnew_pwd = (EditText) findViewById("et_bind_new_pwd");
		mBtnFindPassword = (Button) findViewById("btn_bindquestion_bind");
		check_box=(CheckBox) findViewById("check_box");
		check_box1=(CheckBox) findViewById("check_box1");
		// username and lasttime must already come from getExtraParams. The VIP icon stays visible
		// only when the "vip" preference, default false, is true.
		txt.setText(username);
		time.setText(lasttime);
		Boolean vip = (Boolean) SharedPreferenceUtil.getPreference(BindPwdActivity.this, "vip", false);
		if (vip == false) {
			img.setVisibility(View.GONE);
		} 
	}
	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_pwd");
	}
	@Override
	protected void processLogic() {
		myOrientoinListener = new MyOrientoinListener(this);
		myOrientoinListener.enable();
	}
	@Override
	protected void onDestroy() {
		// Stops sensor callbacks once the activity is destroyed.
		myOrientoinListener.disable();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
		// Both checkboxes route to onClick, where their per-field flags flip.
		check_box.setOnClickListener(this);
		check_box1.setOnClickListener(this);
		mBtnFindPassword.setOnClickListener(this);
	}
	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		uid = intent.getStringExtra("uid");
		lasttime=intent.getStringExtra("time");
		username=intent.getStringExtra("username");
	}
}
