/*
 * Registration screen for the game SDK. It waits for a time value from ObtainServiceTime, then
 * posts the typed username and password with device, channel and game fields, signed with an MD5
 * of the game key plus the HashMapUtil.sort string of those same fields. processLogic loads the
 * game parameters and asks a second endpoint for a username and password to prefill; register
 * depends on the mGameParams it sets. On a successful registration the fragment clears two
 * preference flags, saves a screenshot of the window, notifies the static callback, stores the
 * account under three keys and finishes the host activity.
 */
package com.hj.hjgamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.hj.hjgamesdk.widget.AgreementWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseFragment {
    private static final  Context Context = null;
	private EditText mEtUserName;
	private EditText mEtPassword;
	private Button mBtnRegister;
	private TextView mTxtBackLogin;
	private CheckBox mCbxJQProtocol;
	private TextView mAgreement;
	private Account mLastRegisterAccount;
	private GameParams mGameParams;
	/**
	 * Tracks the password toggle: true after a click has applied masking, false after the next
	 * click shows plain text again.
	 */
	private boolean isChecked=false;
	private CheckBox check_box;

	/**
	 * Static, so it is shared by every instance and outlives the fragment; if it is still null
	 * when registration succeeds, a toast is shown instead of reporting the result.
	 */
	private static HJCallback<LoginResponse> mCallback;
	public static void setCallback(HJCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	@Override
	protected void getExtraParams() {
	}

	/**
	 * Dispatches by comparing the clicked id against ids looked up by name through ResourceUtil on
	 * every click; the two back-to-login branches take no action.
	 */
	@Override
	public void onClick(View v) {
		// 注册
		if (v.getId() == ResourceUtil.getId(getActivity(),"btn_register_register")) {
			register();
		}
		// 返回登陆
		else if (v.getId() == ResourceUtil.getId(getActivity(),"txt_login_phone")) {
		}
		// 服务协议
		else if (v.getId() == ResourceUtil.getId(getActivity(),"txt_register_jq_protocol")) {
			showNoticeDialog();
		}else if(v.getId() == ResourceUtil.getId(getActivity(),"txt_register_back_login")){

		}else if(v.getId() == ResourceUtil.getId(getActivity(),"check_box")){
			// Each click flips the mode: the first click masks the password and sets isChecked,
			// the next one shows it as plain text and clears the flag.
			if(!isChecked){
				mEtPassword.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());//隐藏密码
				isChecked=true;
			}else if(isChecked){
				mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				isChecked=false;
			}
		}
	}

	private void showNoticeDialog() {
		Intent intent=new Intent();
		intent.setClass(getActivity(), AgreementWebView.class);
		getActivity().startActivity(intent);
	}
	
	/**
	 * Input is read and trimmed before the asynchronous time call, so the request uses the values
	 * present at click time even if the fields change while waiting.
	 */
	private void register() {
		final String userName = mEtUserName.getText().toString().trim();
		final String password = mEtPassword.getText().toString().trim();

//校验时间接口
		ObtainServiceTime.initService(getActivity()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {
				// 用户已离开注册页面，不再注册；已发出的注册在应答时仍用这个Activity
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				// A failed format check returns without any request being sent.
				boolean validatePass = CommonUtil.checkFormat(getActivity(), userName,
						password);
				if (validatePass) {
					try {
						//读取渠道号
						String data= DevicesUtil.getJson("package.json", getActivity());
						JSONObject js=new JSONObject(data);
						String referer=js.getString("channel_id");
						String package_name=js.getString("package_name");

						RequestParams params = new RequestParams();
						params.put("username", userName);
						params.put("password", password);
						String device_imei = DeviceManager.getInstance().getImei(getActivity());
						String device_name= DevicesUtil.getPhoneModel();//设备名称
						String device_version = DevicesUtil.getSysVersion();  //系统版本；
						String uuid = DevicesUtil.getId(getActivity());//唯一标识符
						String package_version =mGameParams.getPackage_version();//游戏包版本号
						String key = mGameParams.getKey();
						String sdk_version="1.0";//版本号；
						String game = mGameParams.getGameId();//游戏id
						params.put("reg_type", "1");
						// 设备类型
							params.put("device_type", "2");
						params.put("device_id", device_imei);//设备id
						params.put("device_name", device_name);
						params.put("device_version", device_version);
						params.put("uuid", uuid);//设备唯一码
						params.put("channel_id", referer);//渠道号；
						params.put("package_name",package_name);
						params.put("package_version", package_version);//package_version
						params.put("sdk_version", sdk_version);//版本号；
						params.put("game_id", game);
						params.put("time", time);

						// The sign is computed from this list, not from params, so it has to hold
						// exactly the fields sent in params apart from sign; a field added to only
						// one of them will not be covered by the sign.
						ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
						listData.add(new BasicNameValuePair("reg_type", "1"));

						listData.add(new BasicNameValuePair("device_type", "2"));
						listData.add(new BasicNameValuePair("username", userName));
						listData.add(new BasicNameValuePair("password", password));
						listData.add(new BasicNameValuePair("device_id", device_imei));//设备id
						listData.add(new BasicNameValuePair("device_name", device_name));
						listData.add(new BasicNameValuePair("device_version", device_version));
						listData.add(new BasicNameValuePair("uuid", uuid));//设备唯一码
						listData.add(new BasicNameValuePair("channel_id", referer));//渠道号；
						listData.add(new BasicNameValuePair("package_name", package_name));
						listData.add(new BasicNameValuePair("package_version", package_version));
						listData.add(new BasicNameValuePair("sdk_version", sdk_version));//版本号；
						listData.add(new BasicNameValuePair("game_id", game));
						listData.add(new BasicNameValuePair("time", time));

						String sign = HashMapUtil.sort(listData);
						// The signature is the MD5 of the game key directly followed by the string
						// HashMapUtil.sort builds from listData.
						params.put("sign", MD5.getMD5(key + sign));

						L.e("register", "-----");

						// ProgressDataCallback wraps a DefaultHttpProgress with the registering
						// message; only onSuccess is overridden here, and a state other than "1"
						// shows the server's msg.
						JHttpClient.post(getActivity(), "https://game.example/?ct=user&ac=reg", params,
								LoginResponse.class, new ProgressDataCallback<LoginResponse>(
										new DefaultHttpProgress(getActivity(), "正在注册...")) {

									@Override
									public void onSuccess(int statusCode, Header[] headers,
											LoginResponse data) {
										if (data.getState().equals("1")) {
											CommonUtil.showMessage(activity, "注册成功");
											// 清除一些缓存
											SharedPreferenceUtil.savePreference(
													activity, "phone", false);
											SharedPreferenceUtil.savePreference(
													activity, "auth", false);
											// The screenshot is taken before finish while the
											// decor view is still attached and drawn.
											screenShotView(activity.getWindow().getDecorView());//截屏
											if (mCallback != null) {
												mCallback.onSuccess(200, data);
											} else {
												CommonUtil.showMessage(activity, "mCallback为空");
											}

											// The same credentials are saved under three separate
											// keys: one through saveAccount and two through
											// saveLoginAccount, the second of which is the login
											// history.
											mLastRegisterAccount = new Account(
													userName, password);
											CommonUtil.saveAccount(mLastRegisterAccount,
													"hjfengyunregister");
											CommonUtil.saveLoginAccount(activity, userName, password, "hjfengyunlogin");
											CommonUtil.saveLoginAccount(activity, userName, password,
													"hjfengyunloginhistory");

											// Finishing the captured activity closes the whole
											// registration screen, not just this fragment.
											activity.finish();
										} else {
											CommonUtil.showMessage(activity, data.getMsg());
										}
									}
								});
					} catch (JSONException e) {
						e.printStackTrace();
						CommonUtil.showMessage(getActivity(), "数据解析失败");
					}
				}
			}
		}).build();




	}
	
	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_register_username");
		mEtPassword = (EditText) findViewById("et_register_password");
		mBtnRegister = (Button) findViewById("btn_register_register");
		mTxtBackLogin = (TextView) findViewById("txt_login_phone");
		mAgreement = (TextView) findViewById("txt_register_back_login");
		check_box = (CheckBox) findViewById("check_box");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_register");
	}

	@Override
	protected void processLogic() {
		// Game parameters come from the HJApplication instance; register reads mGameParams, so
		// this has to have run before the register button is used.
		mGameParams = ((HJApplication) getActivity().getApplicationContext()).getGameParams();

		ObtainServiceTime.initService(getActivity()).callbackTime(new ObtainServiceTime.ServiceTime() {
			@Override
			public void time(String time) {
				RequestParams params = new RequestParams();

				String key = mGameParams.getKey();
				String game = mGameParams.getGameId();//游戏id
				params.put("game_id", game);
				params.put("time", time);

				ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();

				listData.add(new BasicNameValuePair("game_id", game));
				listData.add(new BasicNameValuePair("time", time));
				// This request signs only game_id and time, using the same key-plus-sorted-string
				// MD5 scheme as registration.
				String sign = HashMapUtil.sort(listData);
				params.put("sign", MD5.getMD5(key + sign));

				JHttpClient.post(getActivity(), Constant.REGISTER_PASSWORD, params, String.class, new DataCallback<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						// Fields are prefilled only when state is "1"; any exception while parsing
						// is logged and ignored, and request failure does nothing, leaving the
						// fields as they were.
						if (data != null) {
							try {
								JSONObject js = new JSONObject(data);
								if (js.getString("state").equals("1")) {
									String datas = js.getString("data");

									JSONObject jsonObject = new JSONObject(datas);
									String username = jsonObject.optString("username");
									String password = jsonObject.optString("password");

									mEtUserName.setText(username);
									mEtPassword.setText(password);

								}
							} catch (Exception e) {
								L.e("error", "------");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {

					}
					@Override
					public void onFinish() {
					}
				});
			}
		}).build();


		L.e("TAG", "--------");
	}
	/**
	 * Draws the view into an ARGB_8888 bitmap of its current size and writes it as a PNG under
	 * HJGAME/ScreenImage on external storage; the bitmap is created outside the try, so a view
	 * measuring zero in either dimension throws out of this method.
	 */
	private void screenShotView(View view){
		//图片的包裹者
		Bitmap temBitmap= Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
		//画布（将前面的包裹者放置在了画布上）
		Canvas canvas = new Canvas(temBitmap);
		view.draw(canvas);//将view上的画面“拍”在canvas上；
		//最后将带有该view上content的bitmap保存成文件
		try{
			// 没有SD卡时getSDCardPath抛出异常，不截屏
			String SavePath =getSDCardPath()+"/HJGAME/ScreenImage";//文件存放路径
			File path=new File(SavePath);//文件
			String filepath=SavePath + "/" + getFileName()+ ".png";//保存在sdcard中的路径
			File file=new File(filepath);

			// mkdirs creates any missing parent folders; if a file with the same timestamp name
			// already exists it is reused, and FileOutputStream truncates it.
			if(!path.exists()){
				path.mkdirs();
			}
			if(!file.exists()){
				file.createNewFile();
			}
			try (FileOutputStream fos = new FileOutputStream(file)) {
				// PNG is lossless, so Android's compress ignores the quality argument here.
				temBitmap.compress(Bitmap.CompressFormat.PNG,90,fos);//将图片进行压缩，以PNG格式输出到指定文件中，其中90表示输出质量是90%；
				fos.flush();
				fos.close();//关闭输出流

				Toast.makeText(getActivity(),"截屏文件已保存至系统相册",Toast.LENGTH_LONG).show();
				//通知系统相册刷新
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				getActivity().sendBroadcast(intent);

			}

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	//获取sdcard的目录
	private String getSDCardPath(){
		File sdcardDir =null;
		boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if(sdcardExist){
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		// When storage is not mounted sdcardDir stays null and toString throws
		// NullPointerException, which screenShotView's catch absorbs.
		return sdcardDir.toString();
	}
	/**
	 * 使用系统时间作为文件名
	 *
	 * @return
	 */
	public static String getFileName() {
		return getCharacterAndNumber();
	}
	/**
	 * 生产当前系统时间的字符串
	 *
	 * @return 当前系统时间的字符串
	 */
	public static String getCharacterAndNumber() {
		// The pattern yields a 14-digit string of year, month, day, hour, minute and second, so
		// two screenshots within the same second get the same file name and the later one
		// overwrites the first.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		return formatter.format(curDate);
	}
	@Override
	protected void setListener() {
		// The register button, back-to-login text, password checkbox and agreement text all route
		// to onClick above.
		mBtnRegister.setOnClickListener(this);
		mTxtBackLogin.setOnClickListener(this);
		check_box.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
	}
}
