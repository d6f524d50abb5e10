/*
 * Shows a username and password login dialog that fills in the last account, signs the request,
 * posts it and stores the result. login() reads the two fields and hands them to login(context,
 * ...), which checks their format, waits for the server time from ObtainServiceTime, and then
 * builds parameters plus an MD5 signature. processLogic must have set mGameParams before any login
 * runs. mCallback is passed on to the register and phone-login dialogs, so the game receives the
 * result whichever path the user takes. Between onStart and onStop, a broadcast receiver updates
 * the password field when a password change arrives for the user shown.
 */
package com.hj.hjgamesdk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.hj.hjgamesdk.http.httplibrary.PersistentCookieStore;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.text.dialog.Toast_SuccessDialog;
import com.hj.hjgamesdk.ui.FindPasswordActivity;
import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录dialog
 */
public class HJLogin extends BaseDialog {
	private EditText mEtUserName;// 用户名输入框
	private EditText mEtPassword;// 密码输入框
	private Button mBtnLogin;// 登录按钮

	private TextView mTxtForgetPwd;// 忘记密码
	private TextView mTxtRegister;// 注册
	private ImageView mImgLoginMore;// 登录界面下拉按钮
	private RelativeLayout mRlayoutUserName;
	private ModifyPasswordReceiver modifyPasswordReceiver;//修改成功后，设置新密码
	private boolean mIsAutoLogin;// 是否自动登录标识
	private HJCallback<LoginResponse> mCallback;// 登录回调
	private GameParams mGameParams; // 游戏相关的参数
	private Account mLastLoginAccount;//上次登录的账号
	private String username;//用户名
	private String password;//密码
	private TextView mMobileLogin;

	public HJLogin(Context context) {
		super(context, 0.93333334f);
	}
	private String title;
	private String bulletintitle;//公告标题
	private String url;
	private String bulletinurl;//跳转链接
	private String bulletinext;//公告内容
	private ACache cache = ACache.get(getContext());
	/**
	 * 设置登录回调
	 * @param callback
	 */
	public void setCallback(HJCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	/**
	 * 设置是否 自动登录
	 * @param isAutoLogin
	 */
	public void setIsAutoLogin(boolean isAutoLogin) {
		mIsAutoLogin = isAutoLogin;
	}
	
	/**
	 * Each view id is resolved by resource name through ResourceUtil at click time rather than
	 * through compile-time R constants.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login_login")) {
			login();
		} else if (v.getId() == ResourceUtil.getId(getContext(),"txt_register")) {
			accessRegister();
		} else if (v.getId() == ResourceUtil.getId(getContext(),"img_login_more")) {
			multiAccountShow();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_forget_password")) {
			accessForgetPassword();
		}else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_phone")) {
			mobileLogin();
		}
	}
	/**
	 * This dialog is dismissed before the phone-login dialog opens, and the same callback is
	 * handed over so the game still gets the login result.
	 */
	private void mobileLogin(){
		dismiss();
		HJMobileLogin mobile = new HJMobileLogin(getContext());
		mobile.setCallback(mCallback);
		mobile.show();
	}

	// 最近登录的多个账号管理
	private void multiAccountShow() {
		// Switches the arrow to its up icon, and the dismiss listener below puts the down icon
		// back; both drawables are looked up by name in the host package.
		mImgLoginMore.setImageResource(getContext().getResources().getIdentifier("cs_login_moreup", "drawable", getContext().getPackageName()));
		// The popup gets the width of the username row so that it lines up under it when shown as
		// a drop-down.
		MultiAccountPopupWindow pop = new MultiAccountPopupWindow(
				getContext(), mRlayoutUserName.getWidth());
		pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {

			@Override
			public void onItemClick(Account account) {
				// Picking an account fills both fields and the password member, while a null pick
				// leaves everything as it was.
				if (null != account) {
					mEtUserName.setText(account.getUserName());
					mEtPassword.setText(account.getPassword());
					password = account.getPassword();
				}
			}
		});

		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				mImgLoginMore.setImageResource(getContext().getResources().getIdentifier("cs_login_moredown", "drawable", getContext().getPackageName()));
			}
		});
		pop.showAsDropDown(mRlayoutUserName);
	}

	/**
	 * 设置上次登录的账号信息
	 * @param LastLoginAccount
	 */
	public void setLastLoginAccount(Account LastLoginAccount) {
		mLastLoginAccount = LastLoginAccount;
	}

	// 打开找回密码界面
	private void accessForgetPassword() {
		// The trimmed username is passed so the recovery screen can fill it in, and NEW_TASK lets
		// the start work even when this context is not an Activity.
		Intent forgetPassword = new Intent(getContext(), FindPasswordActivity.class);
        String username = mEtUserName.getText().toString().trim();
        forgetPassword.putExtra("userName", username);
        forgetPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(forgetPassword);
	}
	/**
	 * 注册账号
	 */
	private void accessRegister() {
		// Register dialog replaces this one and receives the same callback.
		dismiss();
		HJRegister register = new HJRegister(getContext());
		register.setCallback(mCallback);
		register.show();
	}
	/**
	 * @param context
	 * 账号登录
	 */
	private void login(final Context context,final String userName,final String password) {
		
		// Returns without sending anything when CommonUtil.checkFormat rejects the username or
		// password.
		if (!CommonUtil.checkFormat(context, userName, password)) return;
		
		// The request is built only inside the time callback, because the server time is both a
		// parameter and part of the signed string.
		ObtainServiceTime.initService(context).callbackTime(new ObtainServiceTime.ServiceTime() {
			
			@Override
			public void time(String time) {
				
				try {
					// package.json must contain package_name; a missing key or malformed JSON ends
					// in the catch below.
					String data = DevicesUtil
							.getJson("package.json", getContext());
					JSONObject jsongj = new JSONObject(data);

					String package_name = jsongj.getString("package_name");
					RequestParams params = new RequestParams();
					params.put("username", userName);
					params.put("password", password);

					String package_version = mGameParams
							.getPackage_version();
					final String key = mGameParams.getKey();
					String game = mGameParams.getGameId();

					params.put("package_name", package_name);
					params.put("package_version", package_version);
					params.put("game_id", game);
					params.put("time", time);

					// Holds the same six pairs that go into params, so they can be sorted and
					// signed; any field added to the request has to be added to both lists, or the
					// signature covers a different set.
					ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
					listData.add(new BasicNameValuePair("username", userName));
					listData.add(new BasicNameValuePair("password", password));
					listData.add(new BasicNameValuePair("package_name", package_name));
					listData.add(new BasicNameValuePair("package_version", package_version));
					listData.add(new BasicNameValuePair("game_id", game));
					listData.add(new BasicNameValuePair("time", time));
					// 开始排序
					String sign = HashMapUtil.sort(listData);
					// If HashMapUtil.sort returns a string S, the sign sent is the MD5 of the game
					// key followed by S; the key itself is never sent as a parameter.
					params.put("sign", MD5.getMD5(key + sign));

					JHttpClient.post(getContext(),
							"https://api.example/?ct=user&ac=login", params,
							LoginResponse.class,
							new ProgressDataCallback<LoginResponse>(
									new DefaultHttpProgress(context,"正在登录...")) {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers,
										final LoginResponse data) {

									// A state of "1" means success, and the auth and phone flags
									// are saved as true only when the server string is exactly
									// "true".
									if (data.getState().equals("1")) {
										if (data.getData().getAuth().equals("true")) {
											SharedPreferenceUtil.savePreference(
													getContext(), "auth", true);
										} else {
											SharedPreferenceUtil.savePreference(
													getContext(), "auth", false);
										}

										if (data.getData().getPhone().equals("true")) {
											SharedPreferenceUtil.savePreference(
													getContext(), "phone", true);
										} else {
											SharedPreferenceUtil.savePreference(
													getContext(), "phone", false);

											// The success toast appears only in this branch, that
											// is, when phone is not "true".
											toast_success();
										}
										// 登录成功 执行回调
										if (mCallback != null) {
											// The callback fires before the accounts are saved and
											// the dialog is dismissed.
											mCallback.onSuccess(200, data);
										}

										// 登录成功 保存账号
										CommonUtil.saveLoginAccount(context,userName, password,"hjfengyunlogin");//保存本地登录账户（不同账户共同）
										// initAccount reads back the account saved under the first
										// key on the next launch.
										CommonUtil.saveLoginAccount(context,userName, password,"hjfengyunloginhistory");//本地登录账户的历史信息
										// 取消登录对话框
										HJLogin.this.dismiss();
									} else {
										// 登录失败
										if (mCallback != null) {
											// On failure the dialog stays open with the server
											// message, so the user can retry.
											mCallback.onFailure();
										}

										CommonUtil.showMessage(getContext(),data.getMsg());
									}
								}
							});
				} catch (JSONException e) {

					// Only the synchronous parsing of package.json is caught here, because the
					// response handler runs later.
					e.printStackTrace();
					CommonUtil.showMessage(context, "数据解析失败");
				}
			}
		}).build();
		
		L.e("login", "-------");
	}
	// 拼接Cookie字符串
    private String getCookieText() {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(getContext());
        List<Cookie> cookies = myCookieStore.getCookies();
        L.d("", "cookies.size() = " + cookies.size());
        // 保存Cookie
        Util.setCookies(cookies);
        for (Cookie cookie : cookies) {
            Log.d("", cookie.getName());
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cookies.size(); i++) {
        	Cookie cookie = cookies.get(i);
        	String cookieName = cookie.getName();
        	String cookieValue = cookie.getValue();
        	if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
        		sb.append(cookieName + "=");
        		sb.append(cookieValue + ";");
        	}
        }
        return sb.toString();
    }

	/**
	 * 获取悬浮按钮管理器
	 */
	private void floatMenuManager() {// 悬浮按钮

		FloatMenuManager.getInstance();
	}

	/**
	 * 登录账号
	 */
	private void login() {
		// The values sent come from the text fields at call time, not from the password member
		// kept by the text watcher.
		String userName = mEtUserName.getText().toString().trim();

		String password = mEtPassword.getText().toString().trim();
		
		login(getContext(),userName, password);
	}

	@Override
	protected void findViewById() {
		// Every name must exist in the hj_login layout that loadLayout sets, or the cast receives
		// a missing view.
		mEtUserName = (EditText) findViewById("et_login_username");
		mEtPassword = (EditText) findViewById("et_login_password");
		mBtnLogin = (Button) findViewById("btn_login_login");

		mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");
		mTxtRegister = (TextView) findViewById("txt_register");
		mImgLoginMore = (ImageView) findViewById("img_login_more");
		mMobileLogin = (TextView) findViewById("txt_login_phone");

		mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");

	}

	@Override
	protected void processLogic() {
		// The host's Application must be HJApplication for this cast to succeed; login later reads
		// the game id, key and package version from the result.
		mGameParams = ((HJApplication) getContext().getApplicationContext())
				.getGameParams();
		// Relies on findViewById having run, since it writes into the edit texts.
		initAccount(mLastLoginAccount);
	}
	// 填入账号和密码
	private void initAccount(Account lastLoginAccount) {
		// An account that was passed in takes priority. Otherwise the account stored under
		// hjfengyunlogin is used, but only when its password is non-empty. The recursive call
		// always gets a non-null account, so it recurses at most once.
		if (null != lastLoginAccount) {
			String userName = lastLoginAccount.getUserName();
			password = lastLoginAccount.getPassword();

			mEtUserName.setText(userName);
			mEtPassword.setText(password);
		} else {
			Account account = CommonUtil.getLastLoginAccount("hjfengyunlogin");// 从本地获取
			if (null != account && !TextUtils.isEmpty(account.getPassword())) {
				initAccount(account);
			}
		}
	}
    
    private void toast_success(){
    	
    	// Success dialog is dismissed after 3000 ms; onTick is empty, because only the finish
    	// matters.
    	final Toast_SuccessDialog toast_success = new Toast_SuccessDialog(getContext(),new OnDialogListener() {
			
			@Override
			public void onImageClick(View view) {
				
			}
		});
    	toast_success.show();
        new CountDownTimer(3000, 3000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {//倒计时完成时被调用
				// Checking isShowing avoids dismissing a dialog that the user already closed.
				if(toast_success.isShowing()){
					toast_success.dismiss();
				}
			}
		}.start();
    }
	@Override
	protected void setListener() {
		mBtnLogin.setOnClickListener(this);
		mTxtRegister.setOnClickListener(this);
		mImgLoginMore.setOnClickListener(this);
		mTxtForgetPwd.setOnClickListener(this);
		mMobileLogin.setOnClickListener(this);
		mEtPassword.setOnClickListener(this);

		// setText also fires this watcher, so the password member follows text coming from the
		// popup, initAccount or the receiver, as well as typed text.
		mEtPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				password = s.toString();

			}
		});

		// 判断是否自动登录
		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				if (mIsAutoLogin) {// 执行自动登录
					login();
				}
			}
		});

	}

	@Override
	protected void loadLayout() {
		setContentView("hj_login");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration is paired with removal in onStop, and the null checks make repeated calls
		// do nothing.
		registerBindPhoneReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unRegisterBindPhoneReceiver();
	}
    
	private void registerBindPhoneReceiver() {
        if (modifyPasswordReceiver == null) {
            modifyPasswordReceiver = new ModifyPasswordReceiver();
            IntentFilter filter = new IntentFilter();
            // This action string must match the one that the password-change sender broadcasts.
            filter.addAction("com.hj.hjgamesdk.modifypasswordreceiver");
            getContext().registerReceiver(modifyPasswordReceiver, filter);
        }
    }

    private void unRegisterBindPhoneReceiver() {
        if (modifyPasswordReceiver != null) {
        	getContext().unregisterReceiver(modifyPasswordReceiver);
        	// Clearing the field lets the next onStart register a fresh receiver.
        	modifyPasswordReceiver = null;
        }
    }

    class ModifyPasswordReceiver extends BroadcastReceiver {
        public static final String TAG = "BindPhoneReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a change for the username currently in the field updates the password; changes
            // for other users are ignored.
            if (intent != null && intent.getAction().equals("com.hj.hjgamesdk.modifypasswordreceiver")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String modifyUserName = bundle.getString("userName");
                    String modifyPassword = bundle.getString("password");
                    String curUserName = mEtUserName.getText().toString().trim();
                    if (curUserName.equals(modifyUserName)) {
                        mEtPassword.setText(modifyPassword);
                    }
                }
            }
        }
    }
    
    
    /**
	 * 获取系统公告
	 * 
	 * 
	 */
	private void bulletin() {
		// Requests the named announcement data for this game; a successful response is parsed as a
		// JSON array.
		RequestParams data = new RequestParams();
		data.put("do", "get_data");
		data.put("name", "sdk公告_v2");
		data.put("game_id", mGameParams.getGameId());

		JHttpClient.post(Constant.BULLETIN, data,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						
						if (responseBody != null) {
							String json = new String(responseBody);

							try {
								JSONArray jsonArray = new JSONArray(json);

								// Each pass overwrites the three bulletin fields, so the last
								// element of the array is the one shown.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray
											.optJSONObject(i);
									 bulletintitle = jsonObject
											.optString("title");
									bulletinurl = jsonObject.optString("url");
									bulletinext = jsonObject
											.optString("ext4");

								}

								// optString returns an empty string for a missing key, so an
								// element without ext4 shows no dialog.
								if (!TextUtils.isEmpty(bulletinext)) {
									HJBulletinDialog bulletin = new HJBulletinDialog(getContext(),bulletintitle,bulletinurl,bulletinext);
									bulletin.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// A null body shows a short toast, whereas onFailure above shows
							// nothing.
							Toast.makeText(getContext(), "获取公告失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

	}
}
