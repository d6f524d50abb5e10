/*
 * Central table of server endpoint URLs, local file names, broadcast action strings and numeric
 * settings for the SDK. Fields without final are mutable statics, so any code can repoint those
 * endpoints at runtime. Final fields are compile-time constants that are inlined into each place
 * that uses them. LOGIN_CHECK is the endpoint that both server-time helpers post to in order to
 * read the server clock.
 */
package com.hj.hjgamesdk.util;

public class Constant {

	public static String DATA_ACTIVE = "https://game.sdkhost.example/?ct=user&ac=active";
	public static String REGISTER_PASSWORD = "https://game.sdkhost.example/?ct=user&ac=init";
	public static String ENTER_DATA = "https://game.sdkhost.example/?ct=user&ac=role";
	public static String LOGIN_CHECK = "https://game.sdkhost.example/time.php";
	public static String ACCOUNTMSG = "https://game.sdkhost.example/?ct=safe&ac=info";
	public static String QQGROUP = "https://game.sdkhost.example/?ct=safe&ac=qqGroup";
	public static String BINDPHONE = "https://game.sdkhost.example/?ct=safe&ac=isBind";
	public static String BINDID = "https://game.sdkhost.example/?ct=safe&ac=isRealAuth";
	public static String PAYMSG = "https://game.sdkhost.example/?ct=safe&ac=order";
	/**
	 * PAY and PAY_ORDER use the same route and query but on different hosts.
	 */
	public static String PAY = "https://game.sdkhost.example/?ct=pay&ac=preOrder";
	public static String PAY_ORDER = "https://pay.sdkhost.example/?ct=pay&ac=preOrder";

	public static String TEST = "http://test.devhost.example/?";

	/**
	 * REGISTER and PHONE_LOGIN point to the same registration route, so editing one leaves the
	 * other unchanged.
	 */
	public static final String REGISTER = "https://game.sdkhost.example/?ct=user&ac=reg";   // 注册
	public static final String LOGIN = "https://game.sdkhost.example/?ct=user&ac=login"; // 登录
	public static final String LOGOUT = "https://game.sdkhost.example/?ct=safe&ac=quit"; // 注销

	public static final String FIND_PASSWORD = "https://game.sdkhost.example/?ct=user&ac=resetPwd"; // 找回密码
	public static final String BIND_PHONE = "https://game.sdkhost.example/?ct=safe&ac=bind";// 绑定手机号
	public static final String BIND_PHONE_CODE = "https://game.sdkhost.example/?ct=safe&ac=verity"; // 绑定手机短信验证码

	public static final String BIND_QUESTION = "https://game.sdkhost.example/?ct=safe&ac=modifyPwd";
	public static final String BIND_ID = "https://game.sdkhost.example/?ct=safe&ac=realAuth"; // 实名认证

	/**
	 * NUMBER and SUCCESS are separate constants with equal values; editing one does not change the
	 * other.
	 */
	public static final String NUMBER = "1";
	public static final String SUCCESS = "1";

	public static final String PHONE_LOGIN = "https://game.sdkhost.example/?ct=user&ac=reg"; // 账号注册
	public static final String PHONE_LOGINCODE = "https://game.sdkhost.example/?ct=user&ac=verity"; // 登录验证码
	public static final String FIND_EMAIL_PASSWORD = "https://game.sdkhost.example/?ct=user&ac=email";

	public static final String MODIFY_PASSWORD = "https://game.sdkhost.example/?ct=user&ac=modifyPwd"; // 修改密码

	public static final String AO_LOGIN = "";

	public static final String BROADCAST = "";
	public static final String TIME = "";
	/**
	 * Names of local storage files; renaming any of them makes data saved under the old name
	 * unreachable.
	 */
	public static final String REGISTER_FILE = "hjfengyunregister";
	public static final String LOGIN_FILE = "hjfengyunlogin";
	public static final String LOGIN_HISTORY_FILE = "hjfengyunloginhistory";
	public static final String MOBILE_LOGIN_FILE = "hjfengyunmobilelogin";

	/**
	 * Broadcast action strings; sender and receiver must use identical text for an intent to be
	 * delivered.
	 */
	public static final String MODIFY_PASSWORD_RECEIVER = "com.hj.hjgamesdk.modifypasswordreceiver";
	public static final String BIND_PHONE_RECEIVER = "com.hj.hjgamesdk.bindphonereceiver";
	public static final String LOGOUT_RECEIVER = "com.hj.hjgamesdk.logout";
	public static final String QQ_GROUP = "";
	public static final String UUID = "uuid";
	public static final String SAVE_DIR = "HJSDK1.0";

	public static String JQ_YIBAO_PAY = "";
	public static String BULLETIN = "";
	public static String ALL_GAME = "https://game.sdkhost.example/?ct=game&ac=list";
	public static String QQ_LOGIN = "https://game.sdkhost.example/?ct=user&ac=qqLogin&params=";
	public static String IP_ADDRESS = "";
	public static String USER_INFO = "https://game.sdkhost.example/?ct=user&ac=info";
	public static String GAME_SERVICE = "";
	public static String DWONLOAD_STATISTICS = "";
	public static String JOINQQGROUP = "";
	public static String PAY_DATA = "";
	public static String CUSTOMER_SERVICE = "";
	
	/**
	 * Worker thread count; as a compile-time constant its value three is inlined into each use.
	 */
	public static final int THREAD_NUMBER = 3; // 线程个数
}
