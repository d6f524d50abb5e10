/*
 * Shows the username and password login dialog and routes its controls to login, registration,
 * password recovery, a saved-account dropdown and a QQ login dialog. processLogic reads the game
 * parameters from the application. It then prefills the fields from the account given through
 * setLastLoginAccount or, failing that, from the stored last login if that has a password. login
 * posts the credentials with device and game fields. On status "1" it reports to the callback,
 * saves the account under two keys and dismisses; otherwise it reports failure and shows the
 * server message. While the dialog is started, a broadcast receiver refreshes the password field
 * when a password change arrives for the displayed user.
 */
package com.hj.hjgamesdk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.utils.AppUtil;
import com.hj.hjgamesdk.http.utils.NetWorkUtil;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.sdk.StatisticsManager;
import com.hj.hjgamesdk.ui.FindPasswordActivity;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DeviceManager;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

import org.apache.http.Header;

/**
 * 登录界面dialog
 *
 */
public class LoginDialog extends BaseDialog {

	private EditText mEtUserName, mEtPassword;
	private Button mBtnLogin;
	private TextView mTxtForgetPwd, mTxtRegister;
	private ImageView mImgLoginMore, mImgQQLogin;
	/**
	 * Also passed to HJRegister and QQLoginDialog, so results from those flows reach the same
	 * caller.
	 */
	private HJCallback<LoginResponse> mCallback;
	private Account mLastLoginAccount;
	private RelativeLayout mRlayoutUserName;
	private GameParams mGameParams;
	/**
	 * Read in the show listener. When true, the dialog submits whatever the fields hold as soon as
	 * it appears, so this has to be set before show.
	 */
	private boolean mIsAutoLogin;
	private ModifyPasswordReceiver modifyPasswordReceiver;

	public void setCallback(HJCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		mIsAutoLogin = isAutoLogin;
	}

	public LoginDialog(Context context) {
		super(context, 1f);
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by resource name on every click. A view with none of the five ids does
		// nothing.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login_login")) {
			login();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_register")) {
			accessRegister();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_login_more")) {
			multiAccountShow();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_forget_password")) {
			accessForgetPassword();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_login_qqlogin")) {
			qqLogin();
		}
	}

	private void qqLogin() {
		// 跳转到QQLoginDialog，加载QQ登录界面
		String url = Constant.QQ_LOGIN;
		// With no game parameters, Constant.QQ_LOGIN is used unchanged. The appended query is
		// already percent-encoded: %3D is '=' and %26 is '&'.
		String params = "";
		if (mGameParams != null) {
			String server = mGameParams.getJQServer();
			if (!TextUtils.isEmpty(server)) {
				// A non-empty getJQServer value is sent as server; otherwise the developer server
				// goes in _server. login makes the same choice.
				params = "gid%3D" + mGameParams.getGameId() + "%26server%3D" + server + "%26referer%3D"
						+ mGameParams.getReferer() + "%26platform%3D" + mGameParams.getPlatform() + "%26device_imei%3D"
						+ mGameParams.getDevice_imei() + "%26device_model%3D" + DevicesUtil.getPhoneModel()
						+ "%26ad_param%3D" + mGameParams.getAd_param();
			} else {
				params = "gid%3D" + mGameParams.getGameId() + "%26_server%3D" + mGameParams.getDeveloperServer()
						+ "%26referer%3D" + mGameParams.getReferer() + "%26platform%3D" + mGameParams.getPlatform()
						+ "%26device_imei%3D" + mGameParams.getDevice_imei() + "%26device_model%3D"
						+ DevicesUtil.getPhoneModel() + "%26ad_param%3D" + mGameParams.getAd_param();
			}
		}
		url = url.concat(params);
		QQLoginDialog qqLoginDialog = new QQLoginDialog(getContext(), url, mCallback);
		qqLoginDialog.show();
		// Control passes to QQLoginDialog, which receives the same callback, and this dialog
		// closes after showing it.
		dismiss();
	}

	private void multiAccountShow() {
		// Shows the up-arrow icon while the dropdown is open; the dismiss listener restores the
		// down icon. The popup takes the width of the username row it drops below.
		mImgLoginMore.setImageResource(getContext().getResources().getIdentifier("cs_login_moreup", "drawable", getContext().getPackageName()));
		MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getContext(), mRlayoutUserName.getWidth());
		pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {

			@Override
			public void onItemClick(Account account) {
				// Choosing a saved account fills both fields but does not log in. A null choice
				// leaves the fields as they are.
				if (account != null) {
					mEtUserName.setText(account.getUserName());
					mEtPassword.setText(account.getPassword());
				}
			}
		});

		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mImgLoginMore.setImageResource(getContext().getResources().getIdentifier("cs_login_moredown", "drawable", getContext().getPackageName()));
			}
		});
		pop.showAsDropDown(mRlayoutUserName);
	}

	public void setLastLoginAccount(Account LastLoginAccount) {
		mLastLoginAccount = LastLoginAccount;
	}

	/**
	 * 跳转到找回密码
	 */
	private void accessForgetPassword() {
		Intent forgetPassword = new Intent(getContext(), FindPasswordActivity.class);
		// The trimmed username, possibly empty, becomes the userName extra. NEW_TASK is needed
		// because a dialog's context need not be an Activity.
		String username = mEtUserName.getText().toString().trim();
		forgetPassword.putExtra("userName", username);
		forgetPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(forgetPassword);
	}

	/**
	 * 去注册
	 */
	private void accessRegister() {
		// Dismisses first, then shows HJRegister with the same callback, so a registration result
		// goes to this dialog's caller.
		dismiss();
		HJRegister register = new HJRegister(getContext());
		register.setCallback(mCallback);
		register.show();
	}

	/**
	 * 登录
	 */
	private void login(final Context context, final String userName, final String password) {

		// Device and statistics values are gathered before the format result is checked. When
		// checkFormat returns false, no request is sent.
		boolean validatePass = CommonUtil.checkFormat(context, userName, password);
		String imei = DeviceManager.getInstance().getImei(context);
		String deviceModel = Build.MODEL;
		String os = "Android " + android.os.Build.VERSION.RELEASE;
		String netWorkType = NetWorkUtil.getNetworkType(context);
		String referer_ex = StatisticsManager.getReferer(context);
		String ad_param = StatisticsManager.getAdParam(context);
		String appId = AppUtil.getMetaValue(context, "app_id");
		if (validatePass) {
			RequestParams params = new RequestParams();
			params.put("do", "login");
			params.put("username", userName);
			params.put("password", password);
			params.put("return_json", "1");
			// platform is sent as the number 3, unlike the string fields around it.
			params.put("platform", 3);
			params.put("device_imei", imei);
			params.put("device_model", deviceModel);
			params.put("device_os", os);
			params.put("device_network", netWorkType);
			params.put("referer_ex", referer_ex);
			params.put("ad_param", ad_param);
			params.put("app_id", appId);
			// Without game parameters, the union, server, referer and gid fields are left out
			// entirely. With them, a null referer, gid or developer server is sent as an empty
			// string.
			if (mGameParams != null) {
				String union = mGameParams.getUnion();
				params.put("union", union);
				if (!TextUtils.isEmpty(mGameParams.getJQServer())) {
					params.put("server", mGameParams.getJQServer());
				} else {
					params.put("_server", mGameParams.getDeveloperServer() == null ? "" : mGameParams
							.getDeveloperServer());
				}
				params.put("referer", mGameParams.getReferer() == null ? "" : mGameParams.getReferer());
				params.put("gid", mGameParams.getGameId() == null ? "" : mGameParams.getGameId());
			}
			JHttpClient.post(getContext(), "https://game.example/?ct=user&ac=login", params, LoginResponse.class,
					new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(context, "正在登录...")) {

						@Override
						public void onSuccess(int statusCode, Header[] headers, LoginResponse data) {
							// Only status "1" counts as success. The username is set on the
							// response before the callback gets code 200. The account is then
							// saved under both the last-login key that initAccount reads and a
							// history key. Any other status calls onFailure and, in the check
							// below, shows the server's message.
							if (data.getStatus().equals("1")) {
								if (LoginDialog.this.mCallback != null) {
									data.setUsername(userName);
									LoginDialog.this.mCallback.onSuccess(200, data);
								}
								CommonUtil.saveLoginAccount(context, userName, password, "hjfengyunlogin");
								CommonUtil.saveLoginAccount(context, userName, password,
										"hjfengyunloginhistory");
								LoginDialog.this.dismiss();
								FloatMenuManager.getInstance();

							} else {
								if (LoginDialog.this.mCallback != null) {
									LoginDialog.this.mCallback.onFailure();
								}
							}
							if (!data.getStatus().equals("1")) {
								CommonUtil.showMessage(context, data.getMsg());
							}
						}
					});
		}
	}

	private void login() {
		// Both fields are trimmed, so leading or trailing spaces in a password are not sent.
		String userName = mEtUserName.getText().toString().trim();
		String password = mEtPassword.getText().toString().trim();
		login(getContext(), userName, password);

	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_login_username");
		mEtPassword = (EditText) findViewById("et_login_password");
		mBtnLogin = (Button) findViewById("btn_login_login");
		mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");
		mTxtRegister = (TextView) findViewById("txt_login_register");
		mImgLoginMore = (ImageView) findViewById("img_login_more");
		mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");
		mImgQQLogin = (ImageView) findViewById("img_login_qqlogin");
	}

	/**
	 * Both login and qqLogin read mGameParams, which is loaded here. initAccount then uses
	 * mLastLoginAccount, so setLastLoginAccount only takes effect if called before this runs.
	 */
	@Override
	protected void processLogic() {
		// 从HJApplication获取初始化参数
		mGameParams = ((HJApplication) getContext().getApplicationContext()).getGameParams();
		// 上次登录账号
		initAccount(mLastLoginAccount);
	}

	private void initAccount(Account lastLoginAccount) {
		// An explicitly given account is used even if its password is empty. Without one, the
		// stored last login is used only if it has a password. The recursive call then takes the
		// first branch, so it recurses at most once.
		if (lastLoginAccount != null) {
			String userName = lastLoginAccount.getUserName();
			String password = lastLoginAccount.getPassword();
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
		mImgQQLogin.setOnClickListener(this);
		// Auto-login runs on show and submits whatever the fields hold at that moment.
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				if (mIsAutoLogin) {
					login();
				}
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_login");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered only between onStart and onStop, so password-change
		// broadcasts sent while the dialog is stopped are not received.
		registerBindPhoneReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 注销广播
		unRegisterBindPhoneReceiver();
	}

	/**
	 * 注册修改密码广播
	 */
	private void registerBindPhoneReceiver() {
		// 动态注册广播
		if (modifyPasswordReceiver == null) {
			// The null check keeps a second onStart from registering a second receiver.
			// Unregistering clears the field, so the next onStart registers again.
			modifyPasswordReceiver = new ModifyPasswordReceiver();
			// 指定广播接收的消息
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.hj.hjgamesdk.modifypasswordreceiver");
			// 注册广播
			getContext().registerReceiver(modifyPasswordReceiver, intentFilter);
		}
	}

	private void unRegisterBindPhoneReceiver() {
		if (modifyPasswordReceiver != null) {
			// 注销广播
			getContext().unregisterReceiver(modifyPasswordReceiver);
			modifyPasswordReceiver = null;
		}
	}

	/**
	 * 广播接收者,接收到修改密码的广播后更新当前账号的密码输入框
	 * 
	 */
	class ModifyPasswordReceiver extends BroadcastReceiver {
		public static final String TAG = "BindPhoneReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// 获取Action
				String action = intent.getAction();
				// 获取发送过来的参数
				if (action.equals("com.hj.hjgamesdk.modifypasswordreceiver")) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						String modifyUserName = bundle.getString("userName");
						String modifyPassword = bundle.getString("password");
						String curUserName = mEtUserName.getText().toString().trim();
						// The password field is replaced only when the broadcast's userName equals
						// the trimmed username in the field. A missing userName extra is null and
						// never matches.
						if (curUserName.equals(modifyUserName)) {
							mEtPassword.setText(modifyPassword);
						}
					}
				}
			}
		}
	}
}
