/*
 * Runs an account login screen. The overridden hooks supply the layout, bind the views, attach the
 * click and text listeners, and prefill the fields from a given or saved account, while onClick
 * routes every click by view id. A login click trims both fields, checks their format, and asks
 * ObtainServiceTime for the server time. Inside that callback it posts a signed request whose sign
 * is the MD5 of the game key followed by the sorted parameter pairs. On a success state it
 * notifies the static callback, stores the auth and phone flags and the account, and finishes the
 * activity; otherwise it reports failure and shows the server message.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.text.dialog.Toast_SuccessDialog;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.MultiAccountPopupWindow;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginFragment extends BaseFragment
{

	// 显示用户上次登陆的用户帐号
	private EditText	  mEtUserName;
	private EditText	  mEtPassword;
	private Button 		  mBtnLogin; // 登陆按钮
	private TextView	  mTxtForgetPwd; // 忘记密码
	private TextView	  mTxtRegister;
	private String        password;
	private ImageView     mImgLoginMore;
	private RelativeLayout mRlayoutUserName;
	private TextView mMobileLogin; //手机登录
	private GameParams mGameParams;
	/**
	 * Static, so it is shared by every instance and can be set before the fragment exists. The
	 * last value passed to setCallback wins. When it is null, a successful login shows a message
	 * instead of notifying anyone.
	 */
	private static HJCallback<LoginResponse> mCallback;//暴露给使用者的回调
	private Account mLastLoginAccount;
	private CheckBox mCbxJQProtocol;
	private CheckBox check_box;
	/**
	 * True means the password is currently masked. Each check_box click flips it together with the
	 * transformation method.
	 */
	private boolean isChecked = true;

	
	public static void setCallback(HJCallback<LoginResponse> callback){
		mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_login_login"))
		{
			// 用户点击登陆按钮时
			login();
		}
		else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_register"))
		{
			// 用户点击注册按钮

		}
		else if (v.getId() == ResourceUtil.getId(getActivity(), "img_login_more"))
		{
			// 用户点击用户名展开小箭头
			//重置小箭头位置
			multiAccountShow();
		}
		else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_login_forget_password"))
		{
			// 忘记密码
			accessForgetPassword();
		}
		else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_login_phone"))
		{
			// 手机登录

		}
		else if (v.getId() == ResourceUtil.getId(getActivity(), "check_box"))
		{
			// Flips between masked and visible text. Starting from true, the first click makes the
			// password readable and the next one hides it again.
			if (!isChecked){
				mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置内容隐藏
				isChecked = true;
			}else if (isChecked){
				mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置文本可见
				isChecked = false;
			};
		}
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_login_username");
		mEtPassword = (EditText) findViewById("et_login_password");
		mBtnLogin=(Button) findViewById("btn_login_login");
		mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");
		mTxtRegister = (TextView) findViewById("txt_register");
		mImgLoginMore = (ImageView) findViewById("img_login_more");
		mMobileLogin = (TextView) findViewById("txt_login_phone");
		 mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");
		 check_box = (CheckBox) findViewById("check_box");
		
	}
	@Override
	protected void loadViewLayout() {
		setContentView("hj_login");
	}

	@Override
	protected void processLogic() {
		mGameParams = ((HJApplication)getActivity().getApplicationContext()).getGameParams();
		// If the passed account is null, initAccount falls back to the account saved under
		// "hjfengyunlogin".
		initAccount(mLastLoginAccount);
	}

	/**
	 * At most one level of recursion. The saved account is passed back in only when it is
	 * non-null, so the second call always takes the first branch. An account without a password
	 * leaves both fields empty.
	 */
	private void initAccount(Account lastLoginAccount) {
		/*
		1.如果上一个界面传递了已经注册好的账号过来，则直接使用此账号来设置显示
		2.否则查找当前设备上最后一次成功登录的游戏帐号（账号来源于SharePreference），如果存在则显示，否则不显示
		 */
		if (lastLoginAccount != null) {
			String userName = lastLoginAccount.getUserName();
			// Keeps the password field in step with the text placed in the box.
			password = lastLoginAccount.getPassword();
			mEtUserName.setText(userName);
			mEtPassword.setText(password);
		} else {
			Account account = CommonUtil.getLastLoginAccount("hjfengyunlogin");
			if (account != null && !TextUtils.isEmpty(account.getPassword())) {
				initAccount(account);
			}
		}
	}

	@Override
	protected void setListener() {
		mBtnLogin.setOnClickListener(this);
		mTxtRegister.setOnClickListener(this);
		mImgLoginMore.setOnClickListener(this);
		mTxtForgetPwd.setOnClickListener(this);
		mMobileLogin.setOnClickListener(this);
		mEtPassword.setOnClickListener(this);
		check_box.setOnClickListener(this);

		// Mirrors every edit of the password box into the password field, including edits made by
		// setText.
		mEtPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				password = s.toString();
			}
		});
	}
	@Override
	protected void getExtraParams() {
	}

	/**
	 * 用户点击登陆按钮 进行SDK登录
	 */
	private void login() {
		final String userName=mEtUserName.getText().toString().trim();
		// This local shadows the field and is read straight from the view. Leading and trailing
		// spaces are removed before the format check and before sending.
		final String password=mEtPassword.getText().toString().trim();
		login(getActivity(),userName,password);
	}

	private void login(final Context context, final String userName, final String password) {
		//校验账号密码格式的准确性
		if (!CommonUtil.checkFormat(context, userName, password)) return;
		//获取服务器时间
		ObtainServiceTime.initService(context).callbackTime(new ObtainServiceTime.ServiceTime() {

			@Override
			public void time(final String time) {
				// The server time is used both as a request parameter and inside the signed data.
				try {
					// package_name comes from the package.json content. A missing key or malformed
					// JSON throws JSONException, which is handled below by showing the
					// parse-failure message.
					String data = DevicesUtil.getJson("package.json",getActivity());
					JSONObject object = new JSONObject(data);
					final String package_name = object.getString("package_name");
					RequestParams params = new RequestParams();
					params.put("username",userName);
					params.put("password",password);
					String package_version = mGameParams.getPackage_version();
					String key = mGameParams.getKey();
					String game = mGameParams.getGameId();
					params.put("package_name",package_name);
					params.put("package_version",package_version);
					params.put("game_id",game);
					params.put("time",time);
					// The signature is computed only over this list. Any field added to params
					// must also be added here, with the same value, or the sign will not cover it.
					ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
					listData.add(new BasicNameValuePair("username",userName));
					listData.add(new BasicNameValuePair("password",password));
					listData.add(new BasicNameValuePair("package_name",package_name));
					listData.add(new BasicNameValuePair("package_version",package_version));
					listData.add(new BasicNameValuePair("game_id",game));
					listData.add(new BasicNameValuePair("time",time));
					String sortData = HashMapUtil.sort(listData);
					// sign is the MD5 of the game key concatenated directly with the sorted
					// string, with no separator.
					params.put("sign", MD5.getMD5(key + sortData));
					JHttpClient.post(getActivity(), "https://sdk.example/?ct=user&ac=login",params,LoginResponse.class,
							new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(context, "正在登录...")) {

								@Override
								public void onSuccess(int statusCode, Header[] headers, LoginResponse data) {
									// A state of "1" is the only success value. Any other state
									// goes to the failure branch.
									if (data.getState().equals("1"))
									{
										CommonUtil.showMessage(getActivity(), "登录成功");
										if (mCallback!=null) {
											mCallback.onSuccess(200,data);
										}else{
											CommonUtil.showMessage(getActivity(), "mCallback为空");
										}
										//保存是否实名制的信息
										if (data.getData().getAuth().equals("true")){
											SharedPreferenceUtil.savePreference(getActivity(),"auth",true);
										}else{
											SharedPreferenceUtil.savePreference(getActivity(),"auth",false);
										}
										//保存是否绑定过手机的信息
										if (data.getData().getPhone().equals("true")){
											SharedPreferenceUtil.savePreference(getActivity(),"phone",true);
										}else{
											SharedPreferenceUtil.savePreference(getActivity(),"phone",false);
										}
										//保存到SharedPreferences，作为下次启动时候的账户
										CommonUtil.saveLoginAccount(context, userName, password, "hjfengyunlogin");
										CommonUtil.saveLoginAccount(context, userName, password, "hjfengyunloginhistory");
										//关闭登录界面
										getActivity().finish();
									}
									else
									{
										// The failure callback runs only when one is set. The
										// server message is shown either way.
										if (mCallback != null) {
											mCallback.onFailure();
										}
										CommonUtil.showMessage(getActivity(), data.getMsg());
									}

								}
							});
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showMessage(context, "数据解析失败");
				}
			}
		}).build();
		// Logged as soon as the time request is built, whatever the outcome of the login.
		L.e("login","-------");
	}

	/**
	 * Shows a success dialog. When the single 3000 ms countdown finishes, it dismisses the dialog
	 * and finishes the activity, but only if the dialog is still showing.
	 */
	private void toast_success() {
		final Toast_SuccessDialog toast_success=new Toast_SuccessDialog(getActivity(), new OnDialogListener() {
			
			@Override
			public void onImageClick(View view) {
				
				
			}
		});
		toast_success.show();
		// The interval equals the total duration, so onTick does nothing and only onFinish
		// matters.
		new CountDownTimer(3000, 3000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				if (toast_success.isShowing()) {
					toast_success.dismiss();
					getActivity().finish();
					
				}
			}
		}.start();
		
	}

	/**
	 * 忘记密码
	 */
	private void accessForgetPassword() {
		// Passes the trimmed user name as the "userName" extra so the recovery screen can start
		// from it.
		Intent intent = new Intent(getActivity(), FindPasswordActivity.class);
		String username = mEtUserName.getText().toString().trim();
		intent.putExtra("userName", username);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(intent);
	}

	/**
	 * 显示历史窗口
	 */
	private void multiAccountShow() {
		// The arrow shows the up image while the dropdown is open. The dismiss listener below
		// restores the down image.
		mImgLoginMore.setImageResource(getResources().getIdentifier("cs_login_moreup", "drawable", getActivity().getPackageName()));
		// The popup is given the width of the user-name row it drops down under.
		final MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getActivity() ,mRlayoutUserName.getWidth());
		pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {
			@Override
			public void onItemClick(Account account) {
				// A null account is ignored and the fields keep their current text.
				if (account != null) {
					mEtUserName.setText(account.getUserName());
					mEtPassword.setText(account.getPassword());
					password = account.getPassword();
				}

			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mImgLoginMore.setImageResource(getResources().getIdentifier("cs_login_moredown", "drawable", getActivity().getPackageName()));
			}
		});
		pop.showAsDropDown(mRlayoutUserName);
	}

}
