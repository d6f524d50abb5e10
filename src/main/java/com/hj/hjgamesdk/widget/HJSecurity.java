/*
 * Shows the account-security dialog, which reports whether a phone, a security question and an
 * email are bound, and opens a detail dialog for each one that is. processLogic starts a single
 * user-info request; its response sets the three labels, the stored values and the bind flags. All
 * flags start as false, so a row clicked before the response arrives, or for an item that is not
 * bound, just closes the dialog. Whenever a row is clicked, this dialog is dismissed before any
 * detail dialog is shown.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.UserInfoResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

/**
 * 账号安全管理
 */
public class HJSecurity extends BaseDialog {

	private TextView tv_ecurity_mobile;
	private TextView tv_ecurity_question;
	private TextView tv_ecurity_email;
	private LinearLayout lymobile;
	private LinearLayout lyquestion;
	private LinearLayout lyemail;
	private TextView back;
	/**
	 * Filled from the user-info response and shown in the detail dialogs; each stays null until
	 * its item is reported as bound.
	 */
	private  String phoneNumber;
	private  String question;
	private  String email;
	/**
	 * Each flag is true only when the server reports the item as bound and returned a non-empty
	 * value for it.
	 */
	private boolean mIsBindPhone;
	private boolean mIsBindEmail;
	private boolean mIsBindQuestion;

	public boolean getIsBindPhone(){
		return  mIsBindPhone;
	}
	public boolean  getIsBindEmail(){
		return  mIsBindEmail;
	}
	public boolean getIsBindQuestion(){
		return  mIsBindQuestion;
	}

	/**
	 * Passes true to BaseDialog; the flag's meaning is set by BaseDialog.
	 */
	public HJSecurity(Context context) {
		super(context, true);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == ResourceUtil.getId(getContext(), "back")) {
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_ly_security_mobile")) {

			// For an unbound phone the click only closes the dialog; for a bound one, the detail
			// dialog shows the number with its appeal and change labels.
			if (!mIsBindPhone) {
				dismiss();

			}else {
				dismiss();
				HJBindDetailDialog dtdialog = new HJBindDetailDialog(getContext(),"您绑定的手机："+phoneNumber,"更换了手机？自助申诉","修改绑定手机");
				dtdialog.show();

			}

		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_ly_security_question")) {

			// Same rule as for the phone row: no question set means the click just closes the
			// dialog.
			if(!mIsBindQuestion){
				dismiss();
			}else {
				dismiss();
				HJBindDetailDialog dtdialog = new HJBindDetailDialog(getContext(),"您设置的密保："+question, "忘记密保问题?", "自助申诉修改密保");
				dtdialog.show();
			}

		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_ly_security_email")) {

			if (!mIsBindEmail) {
				dismiss();
			} else {
				dismiss();
				HJBindDetailDialog dtdialog = new HJBindDetailDialog(getContext(), "您绑定的邮箱："+email, "更换了邮箱？自助申诉", "修改绑定邮箱");
				dtdialog.show();
			}
		}
	}

	@Override
	protected void findViewById() {
		lymobile = (LinearLayout) findViewById("cs_ly_security_mobile");
		lyquestion = (LinearLayout) findViewById("cs_ly_security_question");
		lyemail = (LinearLayout) findViewById("cs_ly_security_email");
		back = (TextView) findViewById("back");
		tv_ecurity_mobile = (TextView) findViewById("tv_security_mobile");
		tv_ecurity_question = (TextView) findViewById("tv_security_question");
		tv_ecurity_email = (TextView) findViewById("tv_security_email");

	}

	@Override
	protected void processLogic() {
		getUserInfo();

	}

	private void getUserInfo() {
		/**
		 * 最后一次登录的账号
		 */
		Account lastLoginAccount = CommonUtil.getLastLoginAccount("hjfengyunlogin");
		if (lastLoginAccount != null) {
			// For QQ logins the stored qqCookie is added as a cookie header on JHttpClient before
			// the request, falling back to an empty string if none was saved.
			if (lastLoginAccount.getType().equals("qq_login")) {
				String qqCookie = (String) SharedPreferenceUtil.getPreference(getContext(), "qqCookie", "");
				JHttpClient.addHeader("cookie", qqCookie);
			}
		}
		JHttpClient.get(getContext(), Constant.USER_INFO, null, UserInfoResponse.class, new ProgressDataCallback<UserInfoResponse>(
				new DefaultHttpProgress(getContext(), "正在取得个人信息...")) {
			@Override
			public void onSuccess(final int statusCode, final Header[] headers, final UserInfoResponse data) {

				// Anything other than status "1" leaves all labels and flags unchanged.
				if (data.getStatus().equals("1")) {

					// The phone counts as bound only if bind_cellphone is 1 and a non-empty phone
					// number came back.
					if (data.getBind_cellphone() == 1) {
						tv_ecurity_mobile.setText("密保手机(已绑定)");
						phoneNumber = data.getPhone();
						mIsBindPhone = TextUtils.isEmpty(phoneNumber) ? false : true;
					} else {
						tv_ecurity_mobile.setText("密保手机(未绑定)");
					}

					String que = data.getQuestion();
					// Values of length 0 or 1 count as not set, so "a" reads as unset and "ab" as
					// set; in the set branch the flag always becomes true.
					if (que.length() > 1) {
						tv_ecurity_question.setText("密保问题(已设置)");
						question = data.getQuestion();
						L.e("问题",question);
						mIsBindQuestion = TextUtils.isEmpty(question) ? false : true;
					} else {
						tv_ecurity_question.setText("密保问题(未设置)");
					}

					String el = data.getEmail();
					if (el.length() > 1) {
						tv_ecurity_email.setText("密保邮箱(已绑定)");
						email = data.getEmail();
						mIsBindEmail = TextUtils.isEmpty(email)? false : true;
					} else {
						tv_ecurity_email.setText("密保邮箱(未绑定)");
					}

				}
			}
		});
	}

	@Override
	protected void setListener() {
		// Each of the three rows and the back view send their clicks to onClick.
		lyemail.setOnClickListener(this);
		lyquestion.setOnClickListener(this);
		lymobile.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_activity_security");
	}
}
