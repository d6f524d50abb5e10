/*
 * Demo host for the channel framework. onCreate builds the config, requests init through
 * SGGameProxy, registers the login listener and forwards its own creation; each later lifecycle
 * method is passed on the same way. Buttons are found by resource name and told apart in onClick
 * by that same name. Every callback appends a line to the game_log text view, so the screen shows
 * results in the order they arrive.
 */
package com.bririrex.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGRoleCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;

/**
 * 游戏的启动界面：初始化渠道框架，按钮调用登录、角色数据、升级、支付、注销和退出，下方显示回调结果
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private static final String PRODUCT_ID = "10001";
	private static final String SIGN_KEY = "sgkey";

	private final SGGameProxy proxy = SGGameProxy.instance();
	private TextView mLog;
	/**
	 * Role level kept locally; the upgrade button raises it, and it is sent as a string in role
	 * data.
	 */
	private int mLevel = 1;

	private final SGRoleCallBackInf roleCallBack = new SGRoleCallBackInf() {

		@Override
		public void onCreate(SGResult result) {
			show("创建角色：" + result);
		}

		@Override
		public void onUpgrade(SGResult result) {
			show("升级：" + result);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Views are looked up by id name at run time through view(), not through R.id constants.
		mLog = (TextView) view("game_log");
		for (String name : new String[] { "game_login", "game_role", "game_upgrade", "game_pay", "game_logout", "game_exit" }) {
			view(name).setOnClickListener(this);
		}
		proxy.initWithConfig(this, new SGGameConfig(PRODUCT_ID, SIGN_KEY, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
				new SGCommonResult() {

					@Override
					public void onResult(SGResult result) {
						show("初始化：" + result);
					}
				});
		// Registered before any button can trigger login or logout, so their results always have a
		// listener.
		proxy.setUserListener(this, new SGUserListenerInf() {

			@Override
			public void onLogin(SGResult result) {
				show("登录：" + result);
			}

			@Override
			public void onLogout(SGResult result) {
				show("注销：" + result);
			}
		});
		// Forwards this activity's creation only after the config and the listener are in place.
		proxy.onCreate(this);
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked id back to its entry name, so the branches match the names used when
		// wiring the buttons.
		String name = getResources().getResourceEntryName(v.getId());
		if (name.equals("game_login")) {
			proxy.login(this, new Bundle());
		} else if (name.equals("game_role")) {
			Bundle role = new Bundle();
			role.putString("roleId", "r1");
			role.putString("roleName", "勇者");
			role.putString("roleLevel", String.valueOf(mLevel));
			role.putString("zoneId", "1");
			role.putString("zoneName", "一区");
			// The role is created only while the proxy reports no role data, so later taps just
			// resubmit the bundle with the current level.
			if (proxy.getRoleMap() == null) {
				proxy.roleCreate(this, new SGRoleParam("勇者", String.valueOf(mLevel), roleCallBack));
			}
			// Sent after roleCreate; the map shown next is read back from the proxy.
			proxy.submitExtendData(this, role);
			show("角色数据：" + proxy.getRoleMap());
		} else if (name.equals("game_upgrade")) {
			// The level is raised before sending, so the first upgrade reports level 2.
			mLevel++;
			proxy.roleUpgrade(this, new SGRoleParam("勇者", String.valueOf(mLevel), roleCallBack));
		} else if (name.equals("game_pay")) {
			// Fixed price of 600 fen, which is 6 yuan; the order id is built from the current time
			// in milliseconds.
			proxy.payFixed(this, new SGPayParam("order" + System.currentTimeMillis(), 600, new SGPayCallBackInf() {

				@Override
				public void onPay(SGResult result) {
					show("支付：" + result);
				}
			}));
		} else if (name.equals("game_logout")) {
			proxy.logout(this, new Bundle());
		} else if (name.equals("game_exit")) {
			proxy.exit(this, new SGExitCallbackInf() {

				@Override
				public void onNo3rdExiterProvide() {
					show("退出：由游戏退出");
					// Fallback for when the channel offers no exit screen: asks for confirmation,
					// then finishes only this activity.
					new AlertDialog.Builder(MainActivity.this).setMessage("确定退出游戏？")
							.setPositiveButton("退出", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setNegativeButton("取消", null).show();
				}
			});
		}
	}

	private View view(String name) {
		// Resolves an id name within this app's package to its view.
		return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
	}

	private void show(String line) {
		mLog.append(line + "\n");
	}

	@Override
	protected void onStart() {
		super.onStart();
		proxy.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		proxy.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		proxy.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		proxy.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		proxy.onStop(this);
	}

	@Override
	protected void onDestroy() {
		// The proxy hears of destruction before super.onDestroy, the reverse order of the other
		// lifecycle methods.
		proxy.onDestroy(this);
		super.onDestroy();
	}
}
