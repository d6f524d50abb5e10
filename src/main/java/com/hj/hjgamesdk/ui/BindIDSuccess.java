/*
 * Read-only screen for an account that is already verified. It shows the user name, last time,
 * verified name and ID number, taken from the Intent extras "username", "time", "name" and "id".
 * The VIP badge is hidden unless the "vip" preference is true. The two back controls act as on the
 * verification screen: btn_back closes only this screen, and back also closes every tracked
 * AccountActivity.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

/**
 * 已实名认证：显示认证的姓名和身份证号
 */
public class BindIDSuccess extends AcBaseActivity {
	private String lasttime;
	private String name;
	private String id;
	private String username;
	private TextView txt;
	private TextView time;
	private TextView txt_name;
	private TextView txt_id;
	private ImageView img;
	private ImageView back;
	private Button btn;

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "back")) {
			AppManager.getInstance().finish(AccountActivity.class);
			finish();
		}
	}

	@Override
	protected void findViewById() {
		txt = (TextView) findViewById("text_uid");
		time = (TextView) findViewById("time");
		txt_name = (TextView) findViewById("txt_name");
		txt_id = (TextView) findViewById("txt_id");
		img = (ImageView) findViewById("iv_vip");
		back = (ImageView) findViewById("back");
		btn = (Button) findViewById("btn_back");
		txt.setText(username);
		time.setText(lasttime);
		// A missing extra leaves its field null, which setText shows as empty text.
		txt_name.setText(name);
		txt_id.setText(id);
		Boolean vip = (Boolean) SharedPreferenceUtil.getPreference(this, "vip", false);
		if (vip == false) {
			img.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_id_success");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		lasttime = intent.getStringExtra("time");
		name = intent.getStringExtra("name");
		id = intent.getStringExtra("id");
		username = intent.getStringExtra("username");
	}
}
