/*
 * Changes the account password. After checking that the old and new passwords are non-empty, it
 * posts them with the uid and token to the modifyPwd endpoint. On state "1" it saves the username
 * with the new password under both the login and login-history keys, dismisses the dialog and
 * shows an HJSafetyResult; otherwise it shows the server's message.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.BindPhoneNumberResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

import org.apache.http.Header;

/**
 * 修改密码
 */
public class BindQuestionDialog extends BaseDialog {
	// 旧密码与新密码
	private EditText mEtold_pwd;
	private EditText mEtnew_pwd;

	// 确认按钮
	private Button mBtnFindPassword;

	
	private TextView back;
	
	//得到的账号
	private Account lastLoginAccount;
	//得到的用户账号
	private String UserName;
	//用户输入的密码
	private String Pwd;
	//登录所得Token
    private String Token;
    //登录所得到用户的id
    private String Uid;

	/**
	 * The username is kept only for saving the account after a successful change.
	 */
	public BindQuestionDialog(Context context,String token,String uid,String userName) {
		super(context, true);
		Token = token;
		Uid = uid;
		UserName = userName;
	}

	@Override
	protected void findViewById() {
		mEtold_pwd = (EditText) findViewById("txt_bind_old_pwd");
		mEtnew_pwd = (EditText) findViewById("et_bind_new_pwd");

		mBtnFindPassword = (Button) findViewById("btn_bindquestion_bind");

		back = (TextView) findViewById("img_bindquestion_back");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		mBtnFindPassword.setOnClickListener(this);

		back.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_bind_question");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindquestion_bind")) {
			modifyPassword();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_bind_questionoptions")) {
		} else if(v.getId()==ResourceUtil.getId(getContext(), "img_bindquestion_back")){
			dismiss();
		}
	}

	/*** 修改密码 ***/
	private void modifyPassword() {
		String old_pwd = mEtold_pwd.getText().toString().trim();
		String new_pwd = mEtnew_pwd.getText().toString().trim();
		// Stored in a field before validation so the success callback can save the new password
		// once the request returns.
		Pwd = new_pwd;
		// The old password is checked first, so when both fields are empty only the old-password
		// prompt appears.
		if (TextUtils.isEmpty(old_pwd)) {
			CommonUtil.showMessage(getContext(), "请输入旧密码");
		} else if (TextUtils.isEmpty(new_pwd)) {
			CommonUtil.showMessage(getContext(), "请输入新密码");
		} else {
			// Trimmed values are sent, so any leading or trailing spaces in a password are
			// dropped.
			RequestParams params = new RequestParams();
			params.put("uid", Uid);
			params.put("token", Token);
			params.put("old_pwd",old_pwd);
			params.put("new_pwd",new_pwd);
			JHttpClient.post(getContext(), "https://sdk.example/?ct=safe&ac=modifyPwd",
					params, BindPhoneNumberResponse.class,
					new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getContext(),
							"正在修改...")) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								BindPhoneNumberResponse data) {
							// Only the exact string "1" counts as success.
							if(data.getState().equals("1"))
							{
								//修改成功
								CommonUtil.saveLoginAccount(getContext(), UserName,
											Pwd, "hjfengyunlogin");
									// The same credentials are saved under a second key, so both
									// stored records hold the new password.
									CommonUtil.saveLoginAccount(getContext(),
											UserName, Pwd, "hjfengyunloginhistory");

								// The dialog is dismissed after the saves, so the stored password
								// is already updated before the result dialog appears.
								dismiss();
								HJSafetyResult result = new HJSafetyResult(getContext(),"恭喜修改成功");
								result.show();
							
							}else {
								CommonUtil.showMessage(getContext(), data.getMsg());
							}
						}
					});
		}
	}
}
