/*
 * Shows the account registration dialog, prefilled with a username and password fetched from the
 * server, and on submit sends a signed registration request. Both requests first obtain a server
 * timestamp through ObtainServiceTime and only then build their parameters, so the timestamp is
 * part of every signature. processLogic loads mGameParams, and register relies on it for the
 * signing key, game id and package version. On a successful registration the dialog stores the
 * account locally, shows a three-second success dialog, saves a screenshot of itself, reports to
 * the caller's callback and closes. Other controls close this dialog and open the login dialogs,
 * handing on the same callback.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.text.dialog.Toast_SuccessDialog;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DeviceManager;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HJRegister extends BaseDialog {

	private static final Context Context = null;

	/**
	 * 账号
	 */
	private EditText mEtUserName;
	/**
	 * 密码
	 */
	private EditText mEtPassword;
	/**
	 * 注册按钮
	 */
	private Button mBtnRegister;
	private CheckBox mCbxJQProtocol;
	/**
	 * 底部提示
	 */
	private TextView mTxtBackLogin;

	private TextView mTxtMobileLogin;
	
	/**
	 * 回调接口
	 */
	private HJCallback<LoginResponse> mCallback;
	/**
	 * 最后一次注册的账号
	 */
	private Account mLastRegisterAccount;
	/**
	 * 游戏参数
	 */
	private   GameParams mGameParams;

	/**
	 * Password-visibility toggle; its clicks are handled in onClick together with the isChecked
	 * flag below.
	 */
	private CheckBox check_box;
	/**
	 * Flips on every click of check_box; while false, the next click masks the password, and while
	 * true, the next click shows it as plain text.
	 */
	private   boolean isChecked = false;

	public HJRegister(Context context) {
		super(context, 0.933333333f);
	}

	/**
	 * The callback is handed on to whichever login dialog this one opens, and is called with code
	 * 200 after a successful registration.
	 */
	public void setCallback(HJCallback<LoginResponse> callback) {
		this.mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by comparing the view id with ids looked up by resource name, so
		// each branch needs a view with that name in the hj_register layout.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_register_register")) {
			register();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_phone")) {

			/**
			 * 返回登录
			 */

			backLogin(false, null);

		} else
			if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_jq_protocol")) {
			/**
			 * 显示服务协议
			 */

			showNoticeDialog();

		}  else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_back_login")) {
			/**
			 * 返回手机登录
			 */
			   mobileLogin();
		}else if (v.getId() == ResourceUtil.getId(getContext(), "check_box")) {

			// Starting from false, the first click masks the password and the second shows it
			// again, alternating after that.
			if (!isChecked) {
				//隐藏密码
				mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				isChecked = true;
			} else if (isChecked) {
				//显示明文密码
				mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				isChecked = false;
			}
		}
	}

	/**
	 * Closes this dialog before opening the mobile login dialog, and passes on mCallback so the
	 * game still gets the login result.
	 */
	private void mobileLogin() {
		dismiss();
		HJMobileLogin mobile = new HJMobileLogin(getContext());
		mobile.setCallback(mCallback);
		mobile.show();
	}

	/**
	 * 截屏
	 * @param view
	 */
	private void screenShotView(View view) {
		//创建对应大小的bitmap
		Bitmap temBitmap=Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		// The canvas draws straight into temBitmap, so after view.draw the bitmap holds the dialog
		// as shown on screen, at the view's current width and height.
		Canvas canvas=new Canvas(temBitmap);
		//把view中的内容绘制在画布上
		view.draw(canvas);
		try {
			// 没有SD卡时getSDCardPath抛出异常，不截屏
			String SavePath = getSDCardPath() +"/HJGAME/ScreenImage";
			// Files go to HJGAME/ScreenImage under the external storage root and are named with
			// the 14-digit timestamp from getFileName.
			File path = new File(SavePath);
			String filepath = SavePath + "/" + getFileName()+".png";
			File file = new File(filepath);
			// mkdirs creates any missing parent folders, so the first screenshot on a device sets
			// up the whole folder path.
			if (!path.exists()) {
				path.mkdirs();
			}
			// Two screenshots within the same second share a name; the second reuses the existing
			// file, and FileOutputStream overwrites its contents.
			if(!file.exists()) {
				file.createNewFile();
			}
			try (FileOutputStream fos = new FileOutputStream(file)) {
				temBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
				Toast.makeText(getContext(), "截屏文件已保存至系统相册", Toast.LENGTH_LONG).show();

				// The media-scanner broadcast asks the system to index the new PNG, which lets it
				// show up in the gallery as the toast says.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				getContext().sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取SD卡根目录路径
	 *
	 * @return
	 */
	private String getSDCardPath() {
		// Stays null unless external storage is reported as MEDIA_MOUNTED.
		File sdcardDir = null;
		// 判断SDCard是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}

	/**
	 * 显示用户协议
	 *
	 */

	private void showNoticeDialog() {
		// Opens the AgreementWebView activity, which displays the service agreement, from this
		// dialog's context.
		Intent intent = new Intent();
		intent.setClass(getContext(), AgreementWebView.class);
		getContext().startActivity(intent);

	}

	/**
	 * 使用系统当前日期加以调整作为照片的名称
	 *
	 * @return
	 */
	public static String getFileName() {
		/**
		 * 注意小写的mm表示的是分钟 MM：
		 */

		return getCharacterAndNumber();
	}
	/**
	 * 以当前时间生成字符串(yyyyMMddHHmmss)
	 *
	 * @return
	 */
	public static String getCharacterAndNumber() {
		String name = "";
		// Produces 14 digits: a four-digit year followed by two digits each for month, day,
		// 24-hour hour, minute and second; lowercase mm is minutes, uppercase MM is month.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		name = formatter.format(curDate);
		return name;
	}
	private void backMobileLogin(boolean b, Account account) {
			dismiss();
			HJMobileLogin login = new HJMobileLogin(getContext());
			login.setCallback(mCallback);
			login.show();

	}

	/**
	 * 返回登录
	 */
	private void backLogin(boolean b, Account mLastLoginAccount) {
		// The dialog is dismissed first, so only the login dialog stays on screen, and that dialog
		// receives the same callback.
		dismiss();
		// 显示登录
		HJLogin login = new HJLogin(getContext());
		login.setCallback(mCallback);
		login.show();
	}

	/**
	 * 注册
	 */
	private void register() {
		// Both fields are trimmed, so leading or trailing spaces typed into the password are not
		// part of the registered password.
		final String userName = mEtUserName.getText().toString().trim();
		final String password = mEtPassword.getText().toString().trim();
		/**
		 * 获取服务器时间戳
		 */
		ObtainServiceTime.initService(getContext()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {
				L.e("register",time+"");
				// Format checks run only after the server time arrives; if checkFormat rejects the
				// input, nothing is sent and this dialog stays open.
				boolean validatePass = CommonUtil.checkFormat(getContext(), userName,password);
				if (validatePass) {
					try {
						// channel_id and package_name come from the package.json asset; if either
						// key is missing, getString throws JSONException, which is caught below
						// and shown as a parse-failure message.
						String data = DevicesUtil.getJson("package.json", getContext());
						JSONObject js = new JSONObject(data);
						String referer = js.getString("channel_id");        //渠道id
						String package_name = js.getString("package_name"); //包名
						RequestParams params = new RequestParams();
						params.put("username", userName);
						params.put("password", password);
						String device_imei = DeviceManager.getInstance().getImei(getContext());  //手机IMEI
						String device_name = DevicesUtil.getPhoneModel();   //手机型号
						String device_version = DevicesUtil.getSysVersion();//手机系统版本号
						String uuid = DevicesUtil.getId(getContext());      //uuid
						// mGameParams is loaded in processLogic; register reads the key, game id
						// and package version from it.
						String package_version = mGameParams.getPackage_version();  //手机游戏版本
						String key = mGameParams.getKey();                  //签名key
						String sdk_version = "1.0";                      //sdk版本号
						String game = mGameParams.getGameId();                //游戏id

						params.put("reg_type", "1");//注册类型
						params.put("device_type", "2");//设备类型
						params.put("device_id",device_imei);//设备唯一id

						params.put("device_name", device_name);//设备型号
						params.put("device_version", device_version);//设备版本
						params.put("uuid",uuid);//uuid

						params.put("channel_id", referer);//游戏渠道id
						params.put("package_name",package_name);//包名
						params.put("package_version", package_version);//包版本
						params.put("sdk_version",sdk_version);//sdk版本
						params.put("game_id", game);//游戏id
						params.put("time",time);//服务器时间戳

						// The same fourteen name/value pairs as in params, except sign, are
						// collected here so they can be put into canonical order for the
						// signature.
						ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
						listData.add(new BasicNameValuePair("reg_type","1"));
						listData.add(new BasicNameValuePair("device_type","2"));
						listData.add(new BasicNameValuePair("username",userName));
						listData.add(new BasicNameValuePair("password",password));
						listData.add(new BasicNameValuePair("device_id",device_imei));
						listData.add(new BasicNameValuePair("device_name",device_name));
						listData.add(new BasicNameValuePair("device_version",device_version));
						listData.add(new BasicNameValuePair("uuid",uuid));
						listData.add(new BasicNameValuePair("channel_id",referer));
						listData.add(new BasicNameValuePair("package_name",package_name));
						listData.add(new BasicNameValuePair("package_version",package_version));
						listData.add(new BasicNameValuePair("sdk_version",sdk_version));
						listData.add(new BasicNameValuePair("game_id",game));
						listData.add(new BasicNameValuePair("time",time));
						// HashMapUtil.sort turns the pair list into one string, and that string is
						// what gets signed.
						String sign = HashMapUtil.sort(listData);

						// The signature is the MD5 of the game key followed directly by the sorted
						// string, so the server must hold the same key and sort order to verify
						// it.
						params.put("sign", MD5.getMD5(key + sign));
						L.e("register","-----");
						// The ProgressDataCallback wraps a DefaultHttpProgress with the text
						// "正在注册..." that is tied to this request.
						JHttpClient.post(getContext(), "https://game.example/?ct=user&ac=reg", params, LoginResponse.class, new ProgressDataCallback<LoginResponse>(
								new DefaultHttpProgress(getContext(), "正在注册...")) {
							@Override
							public void onSuccess(final int statusCode, final Header[] headers, final LoginResponse data) {

								// Only state "1" means success; for any other state the server's
								// msg is shown and the form keeps what the user typed.
								if (data.getState().equals("1")) {
									/**
									 * 修改登录方式
									 */

									SharedPreferenceUtil.savePreference(getContext(), "phone", false);
									// The success dialog is shown before the screenshot is taken,
									// so it may appear in the captured image.
									toast_success();
									SharedPreferenceUtil.savePreference(getContext(), "auth", false);

									/**
									 * 截屏显示
									 */
									screenShotView(getWindow().getDecorView());

									// The caller gets code 200 and the whole LoginResponse; a null
									// callback is skipped, so registration still completes without
									// one.
									if (mCallback != null) {
										mCallback.onSuccess(200, data);
									}
									dismiss();
									// The account is saved after dismiss; it goes into the
									// register store and into both the current-login and
									// login-history stores under the same name and password.
									mLastRegisterAccount = new Account(userName, password);
									CommonUtil.saveAccount(mLastRegisterAccount, "hjfengyunregister");

									CommonUtil.saveLoginAccount(getContext(), userName, password, "hjfengyunlogin");
									CommonUtil.saveLoginAccount(getContext(), userName, password, "hjfengyunloginhistory");
								}
								else{
									CommonUtil.showMessage(getContext(),data.getMsg());
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
						// Reached when package.json cannot be parsed or lacks a required key; in
						// that case no request is sent.
						CommonUtil.showMessage(getContext(), "数据解析失败");
					}
				}
			}
		}).build();

	}

	private void toast_success() {

		// The image-click listener is empty, so the dialog reacts to nothing and closes only
		// through the timer below.
		final   Toast_SuccessDialog  toast_success = new Toast_SuccessDialog(getContext(), new OnDialogListener() {
			@Override
			public void onImageClick(View view) {

			}
		});
		toast_success.show();
		/**
		 * 倒计时多少毫秒 总数
		 */
		CountDownTimer countDownTimer = new CountDownTimer(3000, 3000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// The timer runs for 3000 ms with an interval of 3000 ms, and onTick does nothing;
				// when it finishes, the dialog is dismissed only if it is still showing.
				if (toast_success.isShowing()) {
					toast_success.dismiss();
				}
			}
		};
		countDownTimer.start();

	}


	@Override
	protected void findViewById() {
		// Views are looked up by resource name; txt_login_phone becomes mTxtBackLogin, which opens
		// HJLogin, and txt_register_back_login becomes mTxtMobileLogin, which opens HJMobileLogin.
		mEtUserName = (EditText) findViewById("et_register_username");
		mEtPassword = (EditText) findViewById("et_register_password");
		mBtnRegister = (Button) findViewById("btn_register_register");
		mTxtBackLogin = (TextView) findViewById("txt_login_phone");

		mTxtMobileLogin = (TextView) findViewById("txt_register_back_login");
		check_box =  (CheckBox) findViewById("check_box");
	}

	/**
	 * The pattern allows zero or more digits, so "123" and the empty string both match, while
	 * "12a" does not.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	@Override
	protected void processLogic() {
		// The game parameters come from the HJApplication instance, so the host application must
		// be or extend HJApplication for this cast to work.
		mGameParams = ((HJApplication)getContext().getApplicationContext()).getGameParams();
		/**
		 * 获取服务器时间戳
		 */

		ObtainServiceTime.initService(getContext()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {

				L.e("TAG",""+time);

				// The suggestion request carries only game_id and time, and is signed the same way
				// as registration: MD5 of key plus the sorted pairs.
				com.hj.hjgamesdk.http.httplibrary.RequestParams params = new com.hj.hjgamesdk.http.httplibrary.RequestParams();
				String key = mGameParams.getKey();                  //签名key
				String game = mGameParams.getGameId();                //游戏id
				params.put("game_id", game);
				params.put("time",time );
				ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
				listData.add(new BasicNameValuePair("game_id", game));
				listData.add(new BasicNameValuePair("time",time));
				String sign = HashMapUtil.sort(listData);
				params.put("sign", MD5.getMD5(key + sign));

				// The response is taken as a raw String and parsed by hand, and the onFailure,
				// onStart and onFinish handlers do nothing.
				JHttpClient.post(getContext(), Constant.REGISTER_PASSWORD, params, String.class, new DataCallback<String>() {
					@Override
					public void onSuccess(final int statusCode, final Header[] headers, final String data) {
						if (data != null) {
							try {
								JSONObject js = new JSONObject(data);
								// The data field holds a JSON object that must be parsed again;
								// its username and password are written into the input fields.
								if (js.getString("state").equals("1")) {
									String datas = js.getString("data");
									JSONObject jsonObject = new JSONObject(datas);

									// optString gives an empty string for a missing key, so a
									// reply without a username or password clears that field
									// instead of throwing.
									String username = jsonObject.optString("username");
									String password = jsonObject.optString("password");
									mEtUserName.setText(username);
									mEtPassword.setText(password);
								}
							}catch (Exception e){
								// Any parse error, including a missing state or data key, is only
								// logged, and the fields keep their current text.
								L.e("error","------");
							}
						}
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Exception exception) {

					}

					@Override
					public void onStart() {
					}
				});
			}
		}).build();
		L.e("TAG","--------");
	}

	@Override
	protected void setListener() {
		// All four views send their clicks to this dialog's onClick; this needs findViewById to
		// have filled these fields first.
		mBtnRegister.setOnClickListener(this);
		mTxtBackLogin.setOnClickListener(this);
		check_box.setOnClickListener(this);
		mTxtMobileLogin.setOnClickListener(this);

	}

	@Override
	protected void loadLayout() {
		// Loads the layout resource named hj_register; its view names must match the names used in
		// findViewById.
		setContentView("hj_register");
	}

}
