/*
 * Real-name verification screen that shows the account header and sends the entered name and ID
 * number, with the uid and token it was given, to Constant.BIND_ID. getExtraParams copies the uid,
 * token, time and username from the launching Intent. findViewById fills the header from those
 * values and from the "vip" preference, and setListener routes the two back controls and the bind
 * button to onClick. A reply with state "1" saves "auth" as true and closes the screen; any other
 * state shows the server's msg.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

import org.apache.http.Header;

/**
 * 实名认证
 */
public class BindIDActivity extends AcBaseActivity {
	/**
	 * token and uid come from the Intent extras "token" and "uid" and are posted as they are with
	 * the request; a missing extra leaves the field null.
	 */
	private String token;
	private String uid;
	private String lasttime;
	private String username;
	private TextView txt;
	private TextView time;
	private ImageView img;
	private ImageView back;
	private Button btn;
	private EditText mEtname;// 姓名
	private EditText mEtid;// 身份证号
	private Button mBtnBind;

	@Override
	public void onClick(View v) {
		// btn_back closes only this screen, while back first closes every tracked AccountActivity
		// through AppManager and then this one.
		if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "back")) {
			AppManager.getInstance().finish(AccountActivity.class);
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "btn_bindemail_bind")) {
			bindID();
		}
	}

	/**
	 * 提交身份认证
	 */
	private void bindID() {
		// Both inputs are trimmed before sending; success or failure is decided only by the
		// server's state and msg in onSuccess.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("name", mEtname.getText().toString().trim());
		params.put("id_no", mEtid.getText().toString().trim());
		JHttpClient.post(this, Constant.BIND_ID, params, Msg.class,
				new ProgressDataCallback<Msg>(new DefaultHttpProgress(this, "正在认证中...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, Msg data) {
						if (data.getState().equals("1")) {
							CommonUtil.showMessage(BindIDActivity.this, "实名认证成功");
							// The verified flag is stored under "auth" before finish(), so it
							// persists after this screen is gone.
							SharedPreferenceUtil.savePreference(BindIDActivity.this, "auth", true);
							finish();
						} else {
							CommonUtil.showMessage(BindIDActivity.this, data.getMsg());
						}
					}
				});
	}

	@Override
	protected void findViewById() {
		txt = (TextView) findViewById("text_uid");
		time = (TextView) findViewById("time");
		img = (ImageView) findViewById("iv_vip");
		back = (ImageView) findViewById("back");
		btn = (Button) findViewById("btn_back");
		mEtname = (EditText) findViewById("et_bind_name");
		mEtid = (EditText) findViewById("et_bind_id_no");
		mBtnBind = (Button) findViewById("btn_bindemail_bind");
		txt.setText(username);
		time.setText(lasttime);
		// getPreference returns the stored value or the default false; the badge stays visible
		// only when "vip" is true.
		Boolean vip = (Boolean) SharedPreferenceUtil.getPreference(this, "vip", false);
		if (vip == false) {
			img.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_id");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
		mBtnBind.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		uid = intent.getStringExtra("uid");
		lasttime = intent.getStringExtra("time");
		username = intent.getStringExtra("username");
	}
}
