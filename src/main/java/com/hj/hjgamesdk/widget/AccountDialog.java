/*
 * An activity laid out as an account panel: it shows the uid and the last-login user name, and
 * each tapped entry opens a dialog, opens another screen or sends a logout request. token and uid
 * come from the intent extras and are handed to every dialog and to the logout request. Whether
 * phone binding or real-name verification may start is decided from the locally saved flags phone
 * and auth, not by asking the server.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.BindPhoneNumberResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.ui.AcBaseActivity;
import com.hj.hjgamesdk.ui.MoreGameFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.WindowUtils;

import org.apache.http.Header;

public class AccountDialog extends AcBaseActivity {
	private Button exit;
	private TextView close;
	private TextView mBind_phone;
	private TextView mBind_pwd;
	private TextView mBind_id;
	private TextView mUsername;
	private TextView mUid;
	private TextView mqq;
	private String token;
	private String uid;
	private String username;
	/**
	 * Passed to initAccount in processLogic; null makes initAccount use the stored last-login
	 * account.
	 */
	private Account mLastLoginAccount;
	private MyOrientoinListener myOrientoinListener;

	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		uid = intent.getStringExtra("uid");
	}

	@Override
	protected void findViewById() {
		mUsername = (TextView) findViewById("tv_username");
		mUid = (TextView) findViewById("text_uid");
		mBind_phone = (TextView) findViewById("bind_phone");
		mBind_pwd = (TextView) findViewById("bind_pwd");
		mBind_id = (TextView) findViewById("cs_account_security");
		mqq = (TextView) findViewById("cs_account_qq");
		close = (TextView) findViewById("close");
		exit = (Button) findViewById("cs_exit");
	}

	@Override
	protected void processLogic() {

		mUid.setText("UID:" + uid);
		initAccount(mLastLoginAccount);
		// This must follow initAccount, because username is read back from the label; with no
		// account loaded it gets the label's layout text.
		username = mUsername.getText().toString().trim();
		myOrientoinListener = new MyOrientoinListener(this);
		myOrientoinListener.enable();
	}

	@Override
	protected void onDestroy() {
		// Disables the listener started in processLogic before the activity is torn down.
		myOrientoinListener.disable();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		mBind_phone.setOnClickListener(this);
		close.setOnClickListener(this);
		exit.setOnClickListener(this);
		mBind_id.setOnClickListener(this);
		mBind_pwd.setOnClickListener(this);
		mqq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch resolves a view id by resource name and compares it with the clicked view,
		// so the names must match those used in findViewById.
		if (v.getId() == ResourceUtil.getId(this, "bind_phone")) {
			// The saved phone flag defaults to false, so the bind dialog opens unless true was
			// stored; otherwise only a notice appears.
			Boolean phone = (Boolean) SharedPreferenceUtil.getPreference(this, "phone", false);
			if (phone == false) {
				BindPhoneDialog bind = new BindPhoneDialog(this, token, uid);
				bind.show();
			} else {
				CommonUtil.showMessage(this, "已绑定手机");
			}
		} else if (v.getId() == ResourceUtil.getId(this, "cs_account_security")) {
			// The same rule applies here, using the auth flag, for the real-name dialog.
			Boolean auth = (Boolean) SharedPreferenceUtil.getPreference(this, "auth", false);
			if (auth == false) {
				BindIdDialog iddialog = new BindIdDialog(this, token, uid);
				iddialog.show();
			} else {
				CommonUtil.showMessage(this, "已实名认证");
			}
		} else if (v.getId() == ResourceUtil.getId(this, "bind_pwd")) {
			// Passes the username read in processLogic, which may be the layout text if no account
			// was loaded.
			BindQuestionDialog quedialog = new BindQuestionDialog(this, token, uid, username);
			quedialog.show();
		} else if (v.getId() == ResourceUtil.getId(this, "cs_account_qq")) {
			MoreGameFragment game = new MoreGameFragment(this);
			game.show();
		} else if (v.getId() == ResourceUtil.getId(this, "close")) {
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "cs_exit")) {
			logout();

		}
	}

	/**
	 * Sends the same logout request with the same outcome as AccountActivity's logout, but parses
	 * the reply as BindPhoneNumberResponse and reads its state as a string.
	 */
	private void logout() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		JHttpClient.post(this, "https://sdk.example/?ct=safe&ac=quit", params, BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(this, "正在注销...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data) {
						L.e("msg", data.getMsg());
						L.e("state", data.getState());
						if (data.getState().equals("1")) {
							if (HJGameSDK.listener != null) {
								HJGameSDK.listener.onLogout();
							}
							FloatMenuManager.getInstance().hideFloatMenu();
							WindowUtils.hidePopupWindow();
							AccountDialog.this.finish();
						} else {
							CommonUtil.showMessage(AccountDialog.this, data.getMsg());
						}
					}

				}

		);
		L.e("切换账号", "-------");
	}

	/**
	 * Unlike the activity version, this only fills the label; the username field is set afterwards
	 * from that label. The null case loads the hjfengyunlogin record and recurses once when its
	 * password is non-empty.
	 */
	private void initAccount(Account account) {
		if (account != null) {
			String username = account.getUserName();
			mUsername.setText(username);
		} else {
			Account lastLoginAccount = CommonUtil.getLastLoginAccount("hjfengyunlogin");
			if (lastLoginAccount != null && !TextUtils.isEmpty(lastLoginAccount.getPassword())) {
				initAccount(lastLoginAccount);
			}
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_dialog_account");
	}

	class MyOrientoinListener extends OrientationEventListener {

		public MyOrientoinListener(Context context) {
			super(context);
		}

		public MyOrientoinListener(Context context, int rate) {
			super(context, rate);
		}

		// 手机的4种方向,通过角度判断手机的方向
		@Override
		public void onOrientationChanged(int rotation) {
			// Uses the same two-band rule as the activity's listener: 226 to 314 degrees gives
			// landscape, 46 to 134 gives reverse landscape, and anything else leaves the request
			// unchanged.
			int screenOrientation = getRequestedOrientation();

			if ((rotation > 225) && (rotation < 315)) {
				// 横屏
				if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else if ((rotation > 45) && (rotation < 135)) {
				// 反向横屏
				if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}
		}
	}

}
