/*
 * Shows a real-name verification form that sends the trimmed name and ID number, with the stored
 * uid and token, to the realAuth endpoint. A response state of "1" dismisses the dialog, shows an
 * HJSafetyResult message and saves the "auth" preference as true; any other state shows the
 * server's message.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.BindPhoneNumberResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

/**
 * 身份认证
 *
 */
public class BindIdDialog extends BaseDialog {
	// 用户名
	private TextView mTxtUserName;
	// 姓名与身份证号
	private EditText mEtname;
	private EditText mId;

	// 绑定按钮
	private Button mBtnBind;

	private TextView mImgBack;

	//登录所得Token
    private String Token;
    //登录所得到用户的id
    private String Uid;

	/**
	 * The token and uid are only assigned here, and bindID reads them later when the bind button
	 * is clicked.
	 */
	public BindIdDialog(Context context,String token,String uid) {
		super(context, true);
		Token = token;
		Uid = uid;
	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_bindemail_username");
		mEtname = (EditText) findViewById("et_bind_name");
		mId = (EditText) findViewById("et_bind_id_no");

		mBtnBind = (Button) findViewById("btn_bindemail_bind");

		mImgBack = (TextView) findViewById("img_bindemail_back");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		mBtnBind.setOnClickListener(this);

		mImgBack.setOnClickListener(this);
		mEtname.setOnClickListener(this);
		mId.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		// findViewById resolves every view by name from this layout, so each of those names must
		// exist in it.
		setContentView("hj_dialog_bind_email");
	}

	@Override
	public void onClick(View v) {
		// Each branch resolves its id by name through ResourceUtil on every click and compares it
		// with the clicked view's id.
		if (v.getId() == ResourceUtil.getId(getContext(), "et_bind_email")) {
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"btn_bindemail_bind")) {
			bindID();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_bindemail_back")) {
			// 当前窗口消失
			dismiss();
		} 
	}


		/**
		 * The inputs are only trimmed, not checked, so an empty name or ID string is sent as it
		 * is.
		 */
		private void bindID() {
			// 获取姓名
			String name = mEtname.getText().toString().trim();
			// 获取身份证号
			String id = mId.getText().toString().trim();
			// 提交身份认证
			RequestParams params = new RequestParams();
			params.put("uid", Uid);
			params.put("token", Token);
			params.put("name",name);
			params.put("id_no",id);
			JHttpClient.post(getContext(),
					"https://sdk.example/?ct=safe&ac=realAuth", params,
					BindPhoneNumberResponse.class,
					new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(
							getContext(), "正在绑定中...")) {

						@Override
						public void onSuccess(int statusCode,
								Header[] headers,
								BindPhoneNumberResponse data) {
							// Only the exact string "1" counts as success, and the preference is
							// saved only on this path.
							if(data.getState().equals("1"))
							{
								dismiss();
								// 身份认证成功
								HJSafetyResult result = new HJSafetyResult(getContext(),"恭喜身份认证成功");
								result.show();
								SharedPreferenceUtil.savePreference(getContext(),
										"auth", true);
								
							}else {
								CommonUtil.showMessage(getContext(), data.getMsg());
							}
						}
					});
			L.e("身份认证", "------");
		}
	
}
