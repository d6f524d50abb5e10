/*
 * Shows the signed-in account's name, last login time and VIP badge, and offers a six-item grid of
 * account actions. The intent extras token and uid are read once, sent with every server request
 * and forwarded to every screen this one opens. processLogic fills the username from the
 * last-login record, starts an orientation listener, requests account details, then builds the
 * grid. Grid taps either post a request whose answer picks the next screen (phone, real-name),
 * open a screen directly, or log out. The time label's text, set by the details response, is
 * passed on as the time extra.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.AccountMsg;
import com.hj.hjgamesdk.entity.IDMsg;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.entity.PhoneMsg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.ui.AcBaseActivity;
import com.hj.hjgamesdk.ui.BindIDActivity;
import com.hj.hjgamesdk.ui.BindIDSuccess;
import com.hj.hjgamesdk.ui.BindMobileActivity;
import com.hj.hjgamesdk.ui.BindMobileSuccess;
import com.hj.hjgamesdk.ui.BindPwdActivity;
import com.hj.hjgamesdk.ui.BindServiceActivity;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class AccountActivity extends AcBaseActivity {
	private TextView txt;
	private TextView time;
	private ImageView img;
	private ImageView back;
	private String uid;
	private String token;
	/**
	 * Read by processLogic and passed to initAccount; when it is null, initAccount falls back to
	 * the stored last-login account.
	 */
	private Account mLastLoginAccount;
	private String username;
	private MyOrientoinListener myOrientoinListener;

	/**
	 * token and uid stay null if the launching intent lacks these extras; nothing here checks them
	 * before they are used.
	 */
	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		uid = intent.getStringExtra("uid");
	}

	@Override
	protected void findViewById() {
		txt = (TextView) findViewById("text_uid");
		time = (TextView) findViewById("time");
		img = (ImageView) findViewById("iv_vip");
		back = (ImageView) findViewById("back");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_activity_account");
	}

	/**
	 * Relies on the views set in findViewById: initAccount writes to txt, and the details response
	 * writes to time and img.
	 */
	@Override
	protected void processLogic() {
		initAccount(mLastLoginAccount);
		myOrientoinListener = new MyOrientoinListener(this);
		myOrientoinListener.enable();
		getmsg();
		// 图片
		int[] img = { getResources().getIdentifier("hi_img_phone", "drawable", getPackageName()),
				getResources().getIdentifier("hj_img_id", "drawable", getPackageName()),
				getResources().getIdentifier("hj_img_paycard", "drawable", getPackageName()),
				getResources().getIdentifier("hj_img_pwd", "drawable", getPackageName()),
				getResources().getIdentifier("hj_img_service", "drawable", getPackageName()),
				getResources().getIdentifier("hj_img_exit", "drawable", getPackageName()) };
		// 文字描述
		String[] txt = { "绑定手机", "实名认证", "充值记录", "修改密码", "联系客服", "切换账号" };
		GridView gd = (GridView) findViewById("gridview");
		// 创建一个SimpleAdapter
		int size = img.length;
		// The local img and txt arrays shadow the fields of the same name. They must stay the same
		// length, since size comes from img and index i reads both. Each map is one grid cell,
		// keyed by the names the adapter binds to the image and text views of hj_gridview_item.
		ArrayList<HashMap<String, Object>> d = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < size; i++) {
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("ItemImage", img[i]);
			temp.put("ItemText", txt[i]);
			d.add(temp);
		}
		SimpleAdapter gridadapter = new SimpleAdapter(this, d, ResourceUtil.getLayoutId(this, "hj_gridview_item"),
				new String[] { "ItemImage", "ItemText" },
				new int[] { ResourceUtil.getId(this, "img_shoukuan"), ResourceUtil.getId(this, "txt_shoukuan") });
		gd.setAdapter(gridadapter);
		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the order of the txt array: 0 bind phone, 1 real-name
				// verification, 2 recharge record, 3 change password, 4 customer service, 5 switch
				// account. Cases 0 and 1 wait for a server answer before choosing a screen; cases
				// 2 to 4 open their screen directly with the same four extras.
				switch (position) {
				case 0:
					getPhone();
					break;
				case 1:
					getID();
					break;
				case 2:
					Intent intet = new Intent(AccountActivity.this, PayCard.class);
					intet.putExtra("token", token);
					intet.putExtra("uid", uid);
					// time holds the last login time only once getmsg has answered; before that it
					// holds whatever the layout set. username is null when initAccount found no
					// account.
					intet.putExtra("time", time.getText().toString().trim());
					intet.putExtra("username", username);
					startActivity(intet);
					break;
				case 3:
					Intent intents = new Intent(AccountActivity.this, BindPwdActivity.class);
					intents.putExtra("token", token);
					intents.putExtra("uid", uid);
					intents.putExtra("time", time.getText().toString().trim());
					intents.putExtra("username", username);
					startActivity(intents);
					break;
				case 4:
					Intent i = new Intent(AccountActivity.this, BindServiceActivity.class);
					i.putExtra("token", token);
					i.putExtra("uid", uid);
					i.putExtra("time", time.getText().toString().trim());
					i.putExtra("username", username);
					startActivity(i);
					break;
				case 5:
					logout();
					break;
				}

			}
		});
	}

	/**
	 * Asks the server to end the session for uid and token while a progress dialog shows. State
	 * "1" means success: the SDK logout listener is notified if one is registered, the floating
	 * menu and popup window are hidden, and this screen closes. Any other state shows the server's
	 * message and keeps the screen open.
	 */
	private void logout() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		JHttpClient.post(this, "https://sdk.example/?ct=safe&ac=quit", params, Msg.class,
				new ProgressDataCallback<Msg>(new DefaultHttpProgress(this, "正在注销...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, Msg data) {
						if (data.getState().equals("1")) {
							if (HJGameSDK.listener != null) {
								HJGameSDK.listener.onLogout();
							}
							FloatMenuManager.getInstance().hideFloatMenu();
							WindowUtils.hidePopupWindow();
							AccountActivity.this.finish();
						} else {
							CommonUtil.showMessage(AccountActivity.this, data.getMsg());
						}
					}

				});
		L.e("切换账号", "-------");
	}

	/**
	 * Loads account details for the header. Only state "1" updates the views; any other state
	 * shows the server message. A failed request changes nothing, since the failure callback is
	 * empty.
	 */
	private void getmsg() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		JHttpClient.post(this, Constant.ACCOUNTMSG, params, AccountMsg.class, new DataCallback<AccountMsg>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, AccountMsg data) {
				L.e("code", data.getState());
				if (data.getState().equals("1")) {

					// The VIP badge is only ever shown here, never hidden.
					if (data.getData().getIs_vip().equals("1")) {
						img.setVisibility(View.VISIBLE);
						// The vip flag is saved on every successful response, true or false, so
						// later readers of that preference see the latest answer.
						SharedPreferenceUtil.savePreference(AccountActivity.this, "vip", true);
					} else {
						SharedPreferenceUtil.savePreference(AccountActivity.this, "vip", false);
					}
					// This text is what the grid and bind screens later forward as the time extra.
					time.setText(data.getData().getLast_login_time());

				} else {
					CommonUtil.showMessage(AccountActivity.this, data.getMsg());

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
			}

			@Override
			public void onFinish() {
			}
		});

		L.e("msg", Constant.ACCOUNTMSG);
	}

	/**
	 * Asks whether the account has a phone bound; here state and is_bind are compared as numbers,
	 * unlike the string state in getmsg. A bound phone opens BindMobileSuccess with the phone
	 * number; otherwise BindMobileActivity opens so one can be bound.
	 */
	private void getPhone() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		JHttpClient.post(this, Constant.BINDPHONE, params, PhoneMsg.class, new DataCallback<PhoneMsg>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, PhoneMsg data) {

				if (data.getState() == 1) {
					if (data.getData().getIs_bind() == 1) {
						Intent intent = new Intent(AccountActivity.this, BindMobileSuccess.class);
						intent.putExtra("token", token);
						intent.putExtra("uid", uid);
						intent.putExtra("time", time.getText().toString().trim());
						intent.putExtra("phone", data.getData().getPhone());
						intent.putExtra("username", username);
						startActivity(intent);
					} else {

						Intent intent = new Intent(AccountActivity.this, BindMobileActivity.class);
						intent.putExtra("token", token);
						intent.putExtra("uid", uid);
						intent.putExtra("time", time.getText().toString().trim());
						intent.putExtra("username", username);
						startActivity(intent);

					}

				} else {
					CommonUtil.showMessage(AccountActivity.this, data.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {
				// Any failure shows the fixed text Exception rather than a server message.
				CommonUtil.showMessage(AccountActivity.this, "Exception");

			}

		});

	}

	/**
	 * Follows the same pattern as getPhone, for real-name status: real_auth 1 opens BindIDSuccess
	 * with the returned name and id, and any other value opens BindIDActivity.
	 */
	private void getID() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		JHttpClient.post(this, Constant.BINDID, params, IDMsg.class, new DataCallback<IDMsg>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, IDMsg data) {

				if (data.getState() == 1) {
					if (data.getData().getReal_auth() == 1) {
						Intent inten = new Intent(AccountActivity.this, BindIDSuccess.class);
						inten.putExtra("token", token);
						inten.putExtra("uid", uid);
						inten.putExtra("time", time.getText().toString().trim());
						inten.putExtra("name", data.getData().getName());
						inten.putExtra("id", data.getData().getId());
						inten.putExtra("username", username);
						startActivity(inten);
					} else {
						Intent inten = new Intent(AccountActivity.this, BindIDActivity.class);
						inten.putExtra("token", token);
						inten.putExtra("uid", uid);
						inten.putExtra("time", time.getText().toString().trim());
						inten.putExtra("username", username);
						startActivity(inten);

					}

				} else {
					CommonUtil.showMessage(AccountActivity.this, data.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {
				CommonUtil.showMessage(AccountActivity.this, "Exception");

			}

		});

	}

	/**
	 * Stops the sensor callbacks enabled in processLogic, so the listener does not keep calling
	 * into a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		myOrientoinListener.disable();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by resource name at run time, so this name must match the one used in
		// findViewById.
		if (v.getId() == ResourceUtil.getId(this, "back")) {
			finish();
		}
	}

	/**
	 * Shows the account's user name and keeps it in username for the extras. With null, it loads
	 * the record stored under hjfengyunlogin and recurses once with it, but only when that record
	 * has a non-empty password. Otherwise username stays null and the label keeps its layout text.
	 */
	private void initAccount(Account account) {
		if (account != null) {
			username = account.getUserName();
			account.getPassword();
			txt.setText(username);
		} else {
			Account lastLoginAccount = CommonUtil.getLastLoginAccount("hjfengyunlogin");
			if (lastLoginAccount != null && !TextUtils.isEmpty(lastLoginAccount.getPassword())) {
				initAccount(lastLoginAccount);
			}
		}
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
			// Only two angle bands act. Above 225 and below 315 (for example 270) requests
			// landscape; above 45 and below 135 (for example 90) requests reverse landscape.
			// Angles near 0 or 180, the band edges and the unknown value -1 change nothing, so the
			// last landscape request stays. Comparing with the current request avoids
			// re-requesting on every sensor event.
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
