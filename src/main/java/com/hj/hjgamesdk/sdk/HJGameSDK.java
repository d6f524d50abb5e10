/*
 * Exposes the game SDK to host code through one shared instance, and init must be called first
 * because most entry points read the GameParams it stores. Login, register and the account centre
 * open SDK screens, while pay opens a dialog with the order fields. Device activation and role
 * entry data first fetch a server time, then post device or role fields with a sign value computed
 * from the key in GameParams and those same fields. Logout notifies the caller, hides the floating
 * menu and sends a broadcast; loginCheck only logs a server_time header when its request fails.
 */
package com.hj.hjgamesdk.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.Entrydata;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.entity.PayInfo;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.ui.AccountManagerFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DeviceManager;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.TimeUtil;
import com.hj.hjgamesdk.widget.AccountDialog;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.hj.hjgamesdk.widget.LoginActivity;
import com.hj.hjgamesdk.widget.PayDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HJGameSDK {

	private String sign;
	private GameParams mGameParams;
	/**
	 * Created lazily by defaultSDK; it holds mGameParams, so every caller shares the same
	 * initialisation state.
	 */
	private static HJGameSDK mCSGameSDK = null;
	/**
	 * Static and public, so a listener set here is shared by every holder of the SDK and replaced
	 * by each later call to setOnLogoutListener.
	 */
	public static LogoutListener listener;
	/**
	 * Filled by getChannel with the first APK entry whose name starts with the channel prefix; it
	 * stays set across later calls.
	 */
	String channelEntry;
	String channel;
	private String item;

	// 单例
	private HJGameSDK() {
	}

	/**
	 * Uses double-checked locking: the unsynchronized test skips the lock once the instance
	 * exists, and the second test inside the lock stops two threads that both saw null from
	 * creating two instances.
	 */
	public static HJGameSDK defaultSDK() {
		if (mCSGameSDK == null) {
			synchronized (HJGameSDK.class) {
				if (mCSGameSDK == null) {
					mCSGameSDK = new HJGameSDK();
				}
			}
		}
		return mCSGameSDK;
	}

	// 注销监听
	public interface LogoutListener {
		void onLogout();
	}

	public void setOnLogoutListener(LogoutListener l) {
		listener = l;
	}
	

	public void setLogoutListener(AccountManagerFragment.AccountManagerListener l) {

	}

	/**
	 * 注销接口
	 * @param context
	 * @param l
	 */
	public void logout(Context context, AccountManagerFragment.AccountManagerListener l) {
		// The caller's listener runs first, before the floating menu is hidden and the logout
		// broadcast is sent; a null listener just skips that step.
		if (l != null) {
						l.onLogoutListener();
			}
		// 隐藏悬浮窗
		FloatMenuManager.getInstance().hideFloatMenu();
		// Any receiver registered for the action "com.hj.hjgamesdk.logout" learns of the logout
		// through this broadcast.
		Intent intent = new Intent("com.hj.hjgamesdk.logout");
		context.sendBroadcast(intent);
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param callback
	 */
	public void login(final Context context, final HJCallback<LoginResponse> callback) {
		// Throws a RuntimeException if init has not stored GameParams, so login cannot start
		// before initialisation.
		checkInitSDK();

		RequestParams requestParams = new RequestParams();
		requestParams.put("server", mGameParams.getJQServer());
		requestParams.put("device_model", DevicesUtil.getPhoneModel());
		requestParams.put("platform", 3);
		requestParams.put("device_resolution", DevicesUtil.getDisplay(context));
		requestParams.put("device_network", DevicesUtil.buildNetworkState(context));
		requestParams.put("device_os", DevicesUtil.getSysVersion());
		requestParams.put("device_carrier", DevicesUtil.getCarrierType(context));
		requestParams.put("device_ip", DevicesUtil.getPsdnIp());

		CommonUtil.getLastLoginAccount("hjfengyunlogin");

		// The callback is handed to LoginActivity statically before the activity starts, because a
		// callback object cannot travel inside the Intent.
		LoginActivity.setCallback(callback);
		Intent loginIntent = new Intent(context, LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets the login screen start from a non-Activity context such as
		// the Application.
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(loginIntent);
	}

	public void setMoreGame(Context context, boolean isopen) {
		// Stores the flag under the preference key "moreGame" so other parts of the SDK can read
		// it later.
		SharedPreferenceUtil.savePreference(context, "moreGame", isopen);
	}

	/**
	 * 注册
	 * 
	 * @param context
	 * @param callback
	 */
	public void register(Context context, HJCallback<LoginResponse> callback) {
		checkInitSDK();
		
		// Opens the same LoginActivity as login, with the same static callback handoff and flag.
		LoginActivity.setCallback(callback);
		Intent loginIntent = new Intent(context, LoginActivity.class);
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(loginIntent);
	}


	/**
	 * 验证SDK初始化
	 */
	private void checkInitSDK() {
		if (mGameParams == null)
			throw new RuntimeException("请初始化SDK");
	}

	/**
	 * SDK初始化
	 * 
	 * @param context
	 * @param params
	 */
	public void init(Context context, GameParams params) {
		// Throws ClassCastException unless the host's Application class is HJApplication, so the
		// host must use or extend it.
		HJApplication app = (HJApplication) context.getApplicationContext();
		app.setGameParams(params);
		// Setting mGameParams here is what lets checkInitSDK pass in login, register, account and
		// pay.
		mGameParams = params;
		// When no device id is stored yet (empty string), DevicesUtil.getUUID is called so one can
		// be obtained before the requests that send uuid.
		if(DevicesUtil.getId(context).equals("")){
			L.e("uuid", "null");
			
			DevicesUtil.getUUID(context);
		}
	}

	/**
	 * 从APK的META-INF中读取渠道号
	 * 
	 * @param context
	 * @return
	 */
	private String getChannel(Context context) {
		// 1.获取应用程序的ApplicationInfo对象，里面包含了应用程序的icon等信息
		ApplicationInfo appinfo = context.getApplicationInfo();
		// 获取安装包文件所在的位置
		String sourceDir = appinfo.sourceDir;
		// Opens the installed APK as a zip and scans its entry names for the channel marker; an
		// IOException is printed and leaves channelEntry unchanged.
		ZipFile zipFile = null;
		try {
			// 2.通过以上安装包路径创建文件，但是必须是zip类型的文件
			zipFile = new ZipFile(sourceDir);
			// 3.zip类型的文件包含很多条目
			Enumeration<?> entries = zipFile.entries();
			// 4.遍历所有的ZipEntry
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) entries.nextElement();
				// 5.获取每个ZipEntry的名称
				String name = zipEntry.getName();
				// Only the first matching entry is used, because of the break below.
				if (name.startsWith("META-INF/mtchannel")) {
					channelEntry = name;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String PTchannel = "";
		// Keeps everything after the first underscore. For example, "META-INF/mtchannel_abc_1"
		// splits into three parts, the first part is "META-INF/mtchannel", and the result is
		// "abc_1". An entry with no underscore, or no entry at all, gives "".
		if (channelEntry != null) {
			String[] split = channelEntry.split("_");
			if (split != null && split.length >= 2) {// 取第一个下划线之后的部分
				channel = channelEntry.substring(split[0].length() + 1);
				L.e("渠道号", channel);
				PTchannel = channelEntry.substring(split[0].length() + 1);
			}
		}
		return PTchannel;
	}

	/**
	 * 个人中心
	 * 
	 * @param context
	 */
	public void account(Context context, String token,String username) {
		// Same initialisation precondition as login. This Intent has no FLAG_ACTIVITY_NEW_TASK, so
		// the context must be an Activity or Android rejects the start.
		checkInitSDK();
		
		Intent zhzxIntent = new Intent(context, AccountDialog.class);
		zhzxIntent.putExtra("token", token);
		zhzxIntent.putExtra("uid", username);
		context.startActivity(zhzxIntent);

	}

	/**
	 * 充值
	 * 
	 * @param context
	 * @param payInfo
	 */
	public void pay(Context context, PayInfo payInfo) {
		// A null payInfo does nothing. A missing or malformed package.json is printed and the
		// dialog is not shown. The RuntimeException from checkInitSDK is not caught here and
		// reaches the caller.
		if (payInfo != null)
			try {
				checkInitSDK();
				String json = DevicesUtil.getJson("package.json", context);
				JSONObject js = new JSONObject(json);
			// package_name comes from the bundled package.json, while package_version comes from
			// GameParams.
			String package_name = js.getString("package_name");
				String package_version = mGameParams.getPackage_version();
				RequestParams requestParams = new RequestParams();
				requestParams.put("uid", payInfo.getUid());
				requestParams.put("game_id", mGameParams.getGameId());
				requestParams.put("package_name", package_name);
				requestParams.put("package_version", package_version);
				requestParams.put("server_id", payInfo.getServer_id());
				requestParams.put("role_id", payInfo.getRole_id());
				requestParams.put("role_name", payInfo.getRole_name());
				requestParams.put("role_level", payInfo.getRole_level());
				requestParams.put("cp_order_num", payInfo.getCp_order_num());
				requestParams.put("total_fee", payInfo.getTotal_fee());
				requestParams.put("ext", payInfo.getExt());
				requestParams.put("appstore_id", payInfo.getAppstore_id());
				// PayDialog receives the assembled parameters.
				PayDialog payDialog = new PayDialog(context, requestParams);
				payDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 获取上次登录账号
	 * @return
	 */
	public Account getLastLoginAccount(){
		// Reads the account stored under the same "hjfengyunlogin" key that login passes to
		// CommonUtil.
		return CommonUtil.getLastLoginAccount("hjfengyunlogin");
	}
	
	public void dataActive(Context context) {

		// The flag defaults to false and becomes true only in active's success callback. Until a
		// request succeeds, each call sends the activation again.
		Boolean active = (Boolean) SharedPreferenceUtil.getPreference(context, "data_active", false);

		if (!active) {
			active(context);
			
			
		}
			

	}

	
	private void active(final Context context) {
		

		// The request is built only inside the server-time callback, so the signed "time" field
		// uses the time value returned by TimeUtil.
		TimeUtil.initService(context).callbackTime(new TimeUtil.ServiceTime() {
			@Override
			public void time(String time) {
				Log.e("时间戳", "" + time);
					try {
						RequestParams requestParams = new RequestParams();
						String json = DevicesUtil.getJson("package.json", context);
						JSONObject js = new JSONObject(json);
					String channel_id = js.getString("channel_id");
					String package_name = js.getString("package_name");
					String device_id = DeviceManager.getInstance().getImei(context);
					String device_name = DevicesUtil.getPhoneModel();
					String device_version = DevicesUtil.getSysVersion();
					String uuid = DevicesUtil.getId(context);
					String package_version = mGameParams.getPackage_version();
					String key = mGameParams.getKey();
					// sdk_version and device_type are fixed values sent both as fields and as
					// inputs to the sign.
					String sdk_version = "1.0";
					String game_id = mGameParams.getGameId();
					requestParams.put("device_type", "2");
					requestParams.put("device_id", device_id);
					requestParams.put("device_name", device_name);
					requestParams.put("device_version", device_version);
					requestParams.put("uuid", uuid);
					requestParams.put("channel_id", channel_id);
					requestParams.put("package_name", package_name);
					requestParams.put("package_version", package_version);
					requestParams.put("sdk_version", sdk_version);
					requestParams.put("game_id", game_id);
					requestParams.put("time", time);
					// listData must hold exactly the same names and values as requestParams. The
					// server can only check the sign if both sides hash the same fields, and
					// "sign" itself is left out of the hashed list.
					ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();// 存放参数的地方
					listData.add(new BasicNameValuePair("device_type", "2"));
					listData.add(new BasicNameValuePair("device_id", device_id));
					listData.add(new BasicNameValuePair("device_name", device_name));
					listData.add(new BasicNameValuePair("device_version", device_version));
					listData.add(new BasicNameValuePair("uuid", uuid));
					listData.add(new BasicNameValuePair("channel_id", channel_id));
					listData.add(new BasicNameValuePair("package_name", package_name));
					listData.add(new BasicNameValuePair("package_version", package_version));
					listData.add(new BasicNameValuePair("sdk_version", sdk_version));
					listData.add(new BasicNameValuePair("game_id", game_id));
					listData.add(new BasicNameValuePair("time", time));

					// 签名：MD5(key + 排序后的参数)
					String sortData = HashMapUtil.sort(listData);
					// The key is prepended to the sorted parameter string before hashing, and the
					// key itself is never sent as a field.
					sortData = MD5.getMD5(key + sortData);
					requestParams.put("sign", sortData);
					L.e("active", "" + time);
					String url = Constant.DATA_ACTIVE;
					
					JHttpClient.post(context, url, requestParams, String.class, new DataCallback<String>() {
						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String response) {
							Log.e("active", "data:" + response);
							// Marking activation done only on success means a failed request
							// leaves data_active false, so the next dataActive call tries again.
							SharedPreferenceUtil.savePreference(context, "data_active", true);
							
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {
							
						}

						@Override
						public void onFinish() {
							
						}
					});
					L.e("设备激活", "－－－－－－－");
						
				} catch (JSONException e) {
					// If package.json cannot be parsed, no request is sent and the activation flag
					// stays false.
					CommonUtil.showMessage(context, "数据解析失败");
				}
			}
		}).build();

	}
	
	
	/***
	 * 设置游戏服务器ID
	 * @param context
	 * @param serverid
	 */
	public void SdkSetServerID(Context context,String serverid) {
		// Assumes init has already run. mGameParams is dereferenced directly, so calling this
		// first throws a NullPointerException.
		mGameParams.setDeveloperServer(serverid);
	}
	
	public void enterdata(final Context context,final Entrydata entrydata) {

		// Like active, this waits for a server time, here from ObtainServiceTime, before building
		// and signing the request.
		ObtainServiceTime.initService(context).callbackTime(new ObtainServiceTime.ServiceTime() {
			
			@Override
			public void time(final String time) {	
				
				try {
					String json = DevicesUtil.getJson("package.json", context);
					JSONObject js = new JSONObject(json);
				final	String package_name = js.getString("package_name");
					L.e("TAG", "" + time);
					RequestParams requestParams = new RequestParams();
					String uid = entrydata.getUid();
					String server_id = entrydata.getServer_id();
					String server_name = entrydata.getServer_name();
					String role_id = entrydata.getRole_id();
					String role_name = entrydata.getRole_name();
					String role_level = entrydata.getRole_level();
					String update_time = entrydata.getUpdate_time();
					String key = mGameParams.getKey();
					String game_id = mGameParams.getGameId();
					
					requestParams.put("uid", uid);
					requestParams.put("server_id", server_id);
					requestParams.put("server_name", server_name);
					requestParams.put("package_name", package_name);
					requestParams.put("role_id", role_id);
					requestParams.put("role_name", role_name);
					requestParams.put("role_level", role_level);
					requestParams.put("update_time", update_time);
					requestParams.put("game_id", game_id);
					requestParams.put("time", time);

					// The signed list repeats the ten request fields one for one. Adding a field
					// to requestParams without adding it here would make the sign differ from what
					// the server computes.
					ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();// 存放参数的地方
					listData.add(new BasicNameValuePair("uid", uid));
					listData.add(new BasicNameValuePair("server_id", server_id));
					listData.add(new BasicNameValuePair("server_name", server_name));
					listData.add(new BasicNameValuePair("package_name", package_name));
					listData.add(new BasicNameValuePair("role_id", role_id));
					listData.add(new BasicNameValuePair("role_name", role_name));
					listData.add(new BasicNameValuePair("role_level", role_level));
					listData.add(new BasicNameValuePair("update_time", update_time));
					listData.add(new BasicNameValuePair("game_id", game_id));
					listData.add(new BasicNameValuePair("time", time));
					String sortData = HashMapUtil.sort(listData);
					// The sign uses the same scheme as active: the key is prepended to the sorted
					// string, then hashed with MD5.
					sortData = key + sortData;
					requestParams.put("sign", MD5.getMD5(sortData));
					Log.e("sign1", MD5.getMD5(sortData));
					
					JHttpClient.post(context, Constant.ENTER_DATA, requestParams, String.class, new DataCallback<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String response) {
							// Only the response is logged; failures are ignored and nothing is
							// recorded, so a failed report is not retried.
							Log.e("TAG", "enterdata:" + response);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {
						}

						@Override
						public void onFinish() {
						}
					});
					L.e("enterdata", Constant.ENTER_DATA + requestParams.getParamString());
				} catch (JSONException e) {
						e.printStackTrace();
						CommonUtil.showMessage(context, "数据解析失败");
				}
			}	
		}).build();
	
	}
	
	/**
	 * 数据校验
	 * @param context
	 */
	public void loginCheck(Context context) {
		// Posts with no parameters. The success handler does nothing; only the failure path
		// inspects the response.
		JHttpClient.post(context, Constant.LOGIN_CHECK, null, String.class, new DataCallback<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {
				// The null check inside the loop condition stops the loop at once when the failure
				// carries no headers. Each header is logged, and a header named exactly
				// "server_time" has its value logged separately.
				for (int i = 0; headers != null && i < headers.length; i++) {
					Header header = headers[i];
					Log.e("values", "header name:" + header.getName() + "value:" + header.getValue());
					if (header.getName().equals("server_time")) {
						String time = header.getValue();
						L.e("server_time", time);
					}

				}
			}

			@Override
			public void onFinish() {
			}
		});
	}

}
