/*
 * Lets the user set a new password for the account stored under the "hjfengyunlogin" key, whose
 * username processLogic shows as a label. On submit, modifyPassword decrypts the stored old
 * password when it can and checks that the two new entries agree. It then posts the new password
 * with the old one, the device id and the cached session id. Status "1" updates the stored
 * account, shows a success dialog and closes, and the server's message is shown whatever the
 * status.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.Response;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.Security;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

public class ModifyPasswordDialog extends BaseDialog {

	private TextView mTxtUserName, mImgBack;
	private EditText mEtNewPassword, mEtRepeatPassword;
	private Button mBtnModify;
	/**
	 * Loaded in processLogic and read by modifyPassword. It is null when no account has been
	 * stored.
	 */
	private Account mLastLoginAccount;
	private String oldPassword;

	public ModifyPasswordDialog(Context context) {
		super(context, true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_modifypwd_modify")) {
			// 点击修改密码
			modifyPassword();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_modifypwd_back")) {
			dismiss() ;
		}
	}

	/**
	 * 修改密码
	 */
	private void modifyPassword() {
		final String newPassword = mEtNewPassword.getText().toString().trim();
		String repeatPassword = mEtRepeatPassword.getText().toString().trim();

		// The stored password may be encrypted or plain. If decrypt returns null, the stored value
		// is sent as is; with no stored account, the old password is null.
		String password = mLastLoginAccount == null ? null : mLastLoginAccount.getPassword();
		// 解密
		if (password != null && Security.decrypt(password, "SECURITY_KEY_PLACEHOLDER") != null) {
			oldPassword = Security.decrypt(password, "SECURITY_KEY_PLACEHOLDER");
		} else {
			oldPassword = password;
		}

		final String sessionId = ACache.get(getContext()).getAsString("sessionId");
		String device_imei = CommonUtil.getMobileIMIE(getContext());
		boolean isSuccess = CommonUtil.checkPasswordSameFormat(getContext(), newPassword, repeatPassword);
		if (isSuccess) {
			// For accounts of type "qq_login", the saved cookie is put on JHttpClient through
			// addHeader before the post below is made.
			if (mLastLoginAccount != null) {
				// 如果是qq登录，则加载qqCookie
				if (mLastLoginAccount.getType().equals("qq_login")) {
					String qqCookie = (String) SharedPreferenceUtil.getPreference(getContext(),
							"qqCookie", "");
					JHttpClient.addHeader("cookie", qqCookie);
				}
			}
			RequestParams params = new RequestParams();
			params.put("do", "pwd_up");
			params.put("device_imei", device_imei);
			params.put("password", newPassword);
			params.put("password1", repeatPassword);
			params.put("password_old", oldPassword);
			params.put("session_id", sessionId);

			JHttpClient.post(getContext(), Constant.MODIFY_PASSWORD, params, Response.class,
					new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(), "正在修改密码...")) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, Response data) {
							// Only status "1" updates the stored account, under the same key
							// processLogic reads. The message shown after the if appears on both
							// success and failure.
							if (data.getStatus().equals("1")) {
								CommonUtil.updateLoginAccount(mLastLoginAccount.getUserName(), newPassword,
										"hjfengyunlogin");
								HJSafetyResult result = new HJSafetyResult(ModifyPasswordDialog.this.getContext(),
										"修改密码成功");
								result.show();
								ModifyPasswordDialog.this.dismiss();
							}
							CommonUtil.showMessage(ModifyPasswordDialog.this.getContext(), data.getMsg());
						}

					});
			L.e("修改密码", "-----");
		}

	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_modifypwd_username");
		mEtNewPassword = (EditText) findViewById("et_modifypwd_newpassword");
		mEtRepeatPassword = (EditText) findViewById("et_modifypwd_repeatpassword");
		mBtnModify = (Button) findViewById("btn_modifypwd_modify");
		mImgBack = (TextView) findViewById("img_modifypwd_back");
	}

	@Override
	protected void processLogic() {
		// 查询上一次登录得账号
		mLastLoginAccount = CommonUtil.getLastLoginAccount("hjfengyunlogin");
		// Without a stored account, the username label keeps its text from the layout.
		if (mLastLoginAccount != null) {
			String userName = mLastLoginAccount.getUserName();
			mTxtUserName.setText(userName);

		}
	}

	@Override
	protected void setListener() {
		mBtnModify.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_modifypwd");
	}
}
