/*
 * Password reset by security question. The user enters a name, picks a question from
 * CS_QuestionDialog, types the answer and a new password, and submits. Once the question and
 * password checks pass, the server time is fetched and the six fields are signed with the game key
 * and posted to Constant.FIND_PASSWORD. On state "1", the saved account gets the new password, a
 * broadcast limited to this package carries the name and password, and the host Activity closes.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.text.dialog.CS_QuestionDialog;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.ResourceUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 密保问题找回密码
 */
public class QuestionFindFragment extends BaseFragment {

	private EditText mEtUserName;
	private TextView mTxtQuestion; //选择的密保问题
	private EditText mEtAnswer;
	private EditText mEtNewPassword;
	private Button mBtnSubmit;
	private GameParams mGameParams;
	private String mUserName;
	/**
	 * Null until a question is picked in the dialog; modifyPassword refuses to submit while it is
	 * null.
	 */
	private String mQuestion;

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "txt_questionfindpwd_question")) {
			new CS_QuestionDialog(getActivity(), new OnDialogListener() {
				@Override
				public void onImageClick(View view) {
					// 每一行只有一个问题文字
					mQuestion = ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
					// The label shows the picked question, and mQuestion itself is what gets sent,
					// so the two always agree.
					mTxtQuestion.setText(mQuestion);
				}
			}).show();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_questionfindpwd_submit")) {
			modifyPassword();
		}
	}

	/**
	 * 密保答案正确时重置密码
	 */
	private void modifyPassword() {
		final String userName = mEtUserName.getText().toString().trim();
		final String answer = mEtAnswer.getText().toString().trim();
		final String newPassword = mEtNewPassword.getText().toString().trim();
		if (mQuestion == null) {
			CommonUtil.showMessage(getActivity(), "请选择密保问题");
			return;
		}
		// Only the new password is format-checked: 6 to 20 letters, digits or underscores, so
		// "abc12" (5 characters) is refused; name and answer are sent after trimming only.
		if (!CommonUtil.isPasswordCorrect(newPassword)) {
			CommonUtil.showMessage(getActivity(), "密码6-20位字母 数字 下划线");
			return;
		}
		ObtainServiceTime.initService(getActivity()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {
				String key = mGameParams.getKey();
				// Every pair is both sent and signed; sign is the MD5 of the game key followed by
				// HashMapUtil.sort's string of these six pairs.
				String[][] fields = { { "username", userName }, { "question", mQuestion }, { "answer", answer },
						{ "password", newPassword }, { "game_id", mGameParams.getGameId() }, { "time", time } };
				RequestParams params = new RequestParams();
				ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
				for (String[] field : fields) {
					params.put(field[0], field[1]);
					listData.add(new BasicNameValuePair(field[0], field[1]));
				}
				params.put("sign", MD5.getMD5(key + HashMapUtil.sort(listData)));
				JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, Msg.class,
						new ProgressDataCallback<Msg>(new DefaultHttpProgress(getActivity(), "正在验证...")) {
							@Override
							public void onSuccess(int statusCode, Header[] headers, Msg data) {
								if (data.getState().equals("1")) {
									// updateLoginAccount also rewrites the file named by
									// Constant.LOGIN_HISTORY_FILE, unless that is this same file.
									CommonUtil.updateLoginAccount(userName, newPassword, "hjfengyunlogin");
									Intent intent = new Intent("com.hj.hjgamesdk.modifypasswordreceiver");
									// setPackage limits delivery to receivers inside this app's
									// own package.
									intent.setPackage(getActivity().getPackageName());
									intent.putExtra("userName", userName);
									intent.putExtra("password", newPassword);
									getActivity().sendBroadcast(intent);
									// The server's own msg is shown on success too, just before
									// the screen closes.
									CommonUtil.showMessage(getActivity(), data.getMsg());
									getActivity().finish();
								} else {
									CommonUtil.showMessage(getActivity(), data.getMsg());
								}
							}
						});
			}
		}).build();
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_questionfindpwd_username");
		mTxtQuestion = (TextView) findViewById("txt_questionfindpwd_question");
		mEtAnswer = (EditText) findViewById("et_questionfindpwd_answer");
		mEtNewPassword = (EditText) findViewById("et_questionfindpwd_newpwd");
		mBtnSubmit = (Button) findViewById("btn_questionfindpwd_submit");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_fm_questionfind");
	}

	@Override
	protected void processLogic() {
		mGameParams = ((HJApplication) getActivity().getApplicationContext()).getGameParams();
		// mUserName comes from the optional userName argument read in getExtraParams; without it,
		// the field is set from null and stays empty.
		mEtUserName.setText(mUserName);
	}

	@Override
	protected void setListener() {
		mTxtQuestion.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Bundle args = getArguments();
		if (args != null) {
			mUserName = args.getString("userName");
		}
	}
}
