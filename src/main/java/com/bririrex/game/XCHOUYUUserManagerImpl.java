/*
 * Login, logout and role reporting for the XCHOUYU channel. login registers with HJGameSDK, and
 * its onSuccess posts the returned code, signed, to a login server. A reply with errno "1000" sets
 * the static isLogined, uid and token, shows the floating menu and reports success to the listener
 * on the UI thread. The activity stub and charger read these static fields, and two role flags
 * decide when submitExtendData sends role data to the SDK.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.hj.hjgamesdk.entity.Entrydata;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGHttpClient;
import com.bririrex.sdk.net.SGResponseJson;
import com.bririrex.sdk.utils.SGUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XCHOUYUUserManagerImpl implements HJCallback<LoginResponse>, HJGameSDK.LogoutListener, SGUserManagerInf {

	/**
	 * Static so the charger and activity stub can read them without the instance; they stay null
	 * until the first verified login.
	 */
	public static String token, uid;
	/**
	 * isRoleLogin starts true, so the first submitExtendData after process start reports once;
	 * roleCreate sets isRoleCreate.
	 */
	private static boolean isRoleCreate = false, isRoleLogin = true;
	public static boolean isLogined = false;
	public SGUserListenerInf userListener;
	/**
	 * Activity from the latest login call, used to get back onto the UI thread when the server
	 * reply arrives; onSuccess needs login to have run first.
	 */
	private static Activity mActivity;
	private static XCHOUYUUserManagerImpl uniqueInstance = null;

	public static XCHOUYUUserManagerImpl instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new XCHOUYUUserManagerImpl();
		}
		return uniqueInstance;
	}

	@Override
	public void login(Activity activity, Bundle extra) {
		mActivity = activity;
		HJGameSDK.defaultSDK().setOnLogoutListener(this);
		HJGameSDK.defaultSDK().register(activity, this);
	}

	@Override
	public void logout(Activity activity, Bundle extra) {
		isLogined = false;
		// Clears the proxy's user and tells the listener, then registers again so the SDK login
		// flow starts anew; userListener must already be set here.
		SGGameProxy.instance().getUser().logout();
		userListener.onLogout(SGResult.succ);
		HJGameSDK.defaultSDK().register(activity, this);
	}

	@Override
	public void submitExtendData(Activity activity, Bundle bundle) {

		String roleString = "roleId:" + bundle.getString("roleId")
				+ "\nroleName:" + bundle.getString("roleName") + "\nroleLevel:"
				+ bundle.getString("roleLevel") + "\nzoneId:"
				+ bundle.getString("zoneId") + "\nzoneName:"
				+ bundle.getString("zoneName");
		Log.e("xchouyu", roleString);
		Entrydata mEntrydata = new Entrydata();
		mEntrydata.setUid(uid);
		mEntrydata.setServer_id(bundle.getString("zoneId"));
		mEntrydata.setServer_name(bundle.getString("zoneName"));
		mEntrydata.setRole_id(bundle.getString("roleId"));
		mEntrydata.setRole_name(bundle.getString("roleName"));
		mEntrydata.setRole_level(bundle.getString("roleLevel"));
		mEntrydata.setUpdate_time("");
		// 创建角色后和首次登录时各上报一次
		if (isRoleCreate) {
			isRoleCreate = false;
			HJGameSDK.defaultSDK().enterdata(activity, mEntrydata);
		}
		if (isRoleLogin) {
			isRoleLogin = false;
			HJGameSDK.defaultSDK().enterdata(activity, mEntrydata);
		}
	}

	@Override
	public boolean isHasUserCenter() {
		return false;
	}

	@Override
	public void userCenter(Activity activity) {
	}

	@Override
	public void changeAccount(Activity activity, Bundle extra) {
	}

	@Override
	public boolean isSupportChangeAccount() {
		return false;
	}

	@Override
	public void setUserListener(final Activity activity,
			SGUserListenerInf userListenerInf) {
		userListener = userListenerInf;
	}

	@Override
	public void onFailure() {
		// An SDK login failure maps to an unknown result; with no listener set, it is ignored.
		if (userListener != null) {
			userListener.onLogin(SGResult.unknown);
		}
	}

	@Override
	public void onSuccess(int resultCode, final LoginResponse loginResponse) {
		Log.e("anfan login", "uid:" + resultCode + "==：uuid:" + loginResponse);
		String url = "https://login.example/Api/userInfo";
		// The platform field is the MD5 of the lower-cased channel name, e.g. the channel
		// "xchouyu" is hashed as is.
		String platForm = SGUtils.md5(SGVar.channel.toLowerCase(Locale.ENGLISH)); 
		JSONObject jsonObject = new JSONObject();
		JSONObject channelParam = new JSONObject();
		try {
			jsonObject.put("platform", platForm);
			jsonObject.put("game",SGVar.productId);
			jsonObject.put("code",  loginResponse.getData().getCode());
			// channelParam is an empty object here; its text has every "+" replaced by a marker
			// string before it is stored.
			jsonObject.put("channelParam", channelParam.toString()
					.replace("+", "linYouSPR"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String dataString = jsonObject.toString();
		Bundle params = new Bundle();
		params.putString("data", dataString);
		// The sign is MD5 of the exact data string sent with SGVar.signKey appended, so both must
		// come from the same text.
		String md5Str=SGUtils.md5(dataString + SGVar.signKey) ;
		params.putString("sign",md5Str);

		SGHttpClient mClient = new SGHttpClient();
		mClient.postAsync(url, params, new SGHttpRequestDelegate() {

			@Override
			public void onComplete(SGResponseJson response) {
				try {
					JSONObject jobject = new JSONObject(response.bodyString());

					SGLog.e("=====postAsync====response==:"
							+ jobject.optString("errno"));

					final String errno = jobject.getString("errno");
					// Only errno "1000" reads the data object; a success reply without data throws
					// here and goes to the outer catch.
					final org.json.JSONObject data = errno.equals("1000") ? jobject
							.getJSONObject("data") : null;

					SGLog.e("登陆验证返回：" + errno);
					// Listener callbacks and the floating menu run on the UI thread of the
					// activity kept from login.
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (errno.equals("1000")) {
								try {
									isLogined = true;
									uid = data.getString("user_id");
									token = data.getString("access_token");

									FloatMenuManager.getInstance()
											.showFloatMenu(mActivity, 120, 0,
													token, uid);

									SGLog.e("=====登陆成功返回游戏===");

									Bundle bundle = new Bundle();

									bundle.putString("code", loginResponse
											.getData().getCode());
									bundle.putString("uid", uid);
									bundle.putString("token", token);
									
									// The proxy turns the code, uid and token into the success
									// string, which is passed as both message fields of a
									// code-1000 result.
									String succString = SGGameProxy.instance()
											.getLoginSuccString(bundle);
									
									SGResult result = SGResult.withCodeMsg(
											1000, succString,
											succString);
									if (userListener != null) {
										userListener.onLogin(result);
									}

								} catch (JSONException e) {
									e.printStackTrace();
									isLogined = false;

									SGLog.e("====login===postAsync==JSONException");
									userListener.onLogin(SGResult.unknown);
								}

							} else {
								SGLog.e("====login===postAsync==fa");
								isLogined = false;
								userListener.onLogin(SGResult.unknown);
							}
						}
					});

				} catch (JSONException e) {
					// an answer that is not JSON, or success without data: the login failed
					e.printStackTrace();
					// Unlike the other paths, this failure is reported on the HTTP callback's
					// thread rather than posted to the UI thread.
					isLogined = false;
					userListener.onLogin(SGResult.unknown);
				}
			}

		});
	}

	@Override
	public void onLogout() {
		// SDK-initiated logout mirrors logout() but does not register again.
		isLogined = false;
		SGGameProxy.instance().getUser().logout();
		userListener.onLogout(SGResult.succ);
	}

	@Override
	public void showFloatMenu(Activity activity) {

	}

	@Override
	public void hideFloatMenu(Activity activity) {

	}

	@Override
	public void roleUpgrade(Activity activity, SGRoleParam param) {
		Map<String, String> tmpRoleMap = null;
		tmpRoleMap = SGGameProxy.instance().getRoleMap();
		// Same precondition as payment: without role data the upgrade is not reported.
		if (null == tmpRoleMap) // 检查是否设置了角色数据
		{
			Log.e("111", "222map == null");
			param.getCallBack().onUpgrade(SGResult.unknown);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		Entrydata mEntrydata = new Entrydata();
		mEntrydata.setUid(uid);// 当前玩家用户id
		mEntrydata.setServer_id(tmpRoleMap.get("zoneId"));// 当前玩家所在服务器码
		mEntrydata.setServer_name(tmpRoleMap.get("zoneName"));// 当前玩家所在服务器名称
		mEntrydata.setRole_id(tmpRoleMap.get("roleId"));// 当前玩家所选角色码
		// Role name and level come from the upgrade parameter, while the zone and role id come
		// from the cached role map.
		mEntrydata.setRole_name(param.getRoleName());// 当前游戏角色名称
		mEntrydata.setRole_level(param.getLevel());// 当前游戏等级码
		mEntrydata.setUpdate_time("");
		HJGameSDK.defaultSDK().enterdata(activity, mEntrydata);

		// 通知角色升级完成
		param.getCallBack().onUpgrade(SGResult.succ);
	}

	@Override
	public void roleCreate(Activity activity, SGRoleParam param) {
		// 标记角色已创建，下次提交扩展数据时上报
		isRoleCreate = true;
		// 通知角色创建完成
		param.getCallBack().onCreate(SGResult.succ);
	}

	@Override
	public void reportOptData(Activity activity, SGRoleParam param) {

	}
}
