/*
 * Shows the account's recharge history. getExtraParams takes token, uid, time and username from
 * the intent; findViewById shows the name and time and hides the VIP badge unless the saved "vip"
 * preference is true; processLogic posts uid, token and game_id to the PAYMSG endpoint and fills
 * the list from the answer.
 */
package com.hj.hjgamesdk.widget;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.hjgamesdk.adapter.PayCardadapter;
import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.PayMsg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.ui.AcBaseActivity;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 充值记录
 */
public class PayCard extends AcBaseActivity {
	private String token;
	private String uid;
	private String lasttime;
	private String username;
	private TextView txt;
	private TextView time;
	private ImageView img;
	private ImageView back;
	private Button btn;
	private ListView mList;

	@Override
	public void onClick(View v) {
		// btn_back returns to the previous screen, while back also closes AccountActivity through
		// AppManager, leaving both screens at once.
		if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "back")) {
			AppManager.getInstance().finish(AccountActivity.class);
			finish();
		}
	}

	private void getmsg() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		// game_id comes from the application's GameParams, so the application object must be an
		// HJApplication or this cast fails.
		params.put("game_id", ((HJApplication) getApplicationContext()).getGameParams().getGameId());
		JHttpClient.post(this, Constant.PAYMSG, params, PayMsg.class,
				new ProgressDataCallback<PayMsg>(new DefaultHttpProgress(this, "正在获取充值记录...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, PayMsg data) {
						ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
						// With no records the list is empty rather than null, so an adapter is
						// still set and any earlier rows are replaced.
						if (data.getData() != null) {
							for (PayMsg.Item item : data.getData()) {
								// Each record becomes a map of six string fields keyed by their
								// server names, the shape handed to PayCardadapter.
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("pt_order_num", item.getPt_order_num());
								map.put("role_name", item.getRole_name());
								map.put("create_time", item.getCreate_time());
								map.put("pay_type", item.getPay_type());
								map.put("total_fee", item.getTotal_fee());
								map.put("is_pay", item.getIs_pay());
								list.add(map);
							}
						}
						mList.setAdapter(new PayCardadapter<Object>(PayCard.this, list, token, uid));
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
		mList = (ListView) findViewById("paycard");
		// username and lasttime are read in getExtraParams, so that step has to come first or both
		// views stay blank.
		txt.setText(username);
		time.setText(lasttime);
		// The preference defaults to false, so a device that never stored it hides the badge.
		Boolean vip = (Boolean) SharedPreferenceUtil.getPreference(this, "vip", false);
		if (vip == false) {
			img.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_paycard");
	}

	@Override
	protected void processLogic() {
		getmsg();
	}

	@Override
	protected void setListener() {
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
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
