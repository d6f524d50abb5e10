/*
 * Routes the game's calls to the channel parts set through the setters: lifecycle stub, charger,
 * user manager and exiter. When a part is missing, it reports SGResult.unknown to the matching
 * game callback instead. onCreate also starts the update check, whose reply goes to
 * UpdateCheckCallback. Role data submitted by the game is cached in roleMap, and the last login's
 * uid and token are kept in user; the game can read both afterwards. Setters must run before the
 * calls they serve, since each call checks its field at that moment.
 */
package com.bririrex.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.widget.ImageView;

import com.hj.hjgamesdk.imageloader.ImageLoader;
import com.bririrex.game.interf.SGActivityStubInf;
import com.bririrex.game.interf.SGChargerInf;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏调用的接口：交给渠道注册的四个部分处理，没有渠道时回调 SGResult.unknown；
 * 游戏 Activity 创建时检查更新和公告，并显示对应的对话框
 */
public class SGGameProxyCommon {

	/**
	 * Receives the result passed to onInitResult; while this is null, results are dropped.
	 */
	private SGCommonResult initCallBack;
	private SGActivityStubInf activityStub;
	private SGChargerInf charger;
	private SGUserManagerInf userManager;
	private SGExiterInf exiter;
	/**
	 * Kept even without a user manager, so login and logout can still report unknown to the game.
	 */
	private SGUserListenerInf userListener;
	/**
	 * Copy of the last submitted role bundle; it is replaced on each submitExtendData and is null
	 * until the first one.
	 */
	private HashMap<String, String> roleMap;
	private final User user = new User();

	public void setInitCallBack(SGCommonResult cb) {
		initCallBack = cb;
	}

	/** 渠道初始化完成后调用，把结果交给游戏 */
	public void onInitResult(SGResult result) {
		if (initCallBack != null) {
			initCallBack.onResult(result);
		}
	}

	public void setActivityStub(SGActivityStubInf activityStub) {
		this.activityStub = activityStub;
	}

	public void setCharger(SGChargerInf charger) {
		this.charger = charger;
	}

	/**
	 * Takes Object and casts it, so anything that does not implement SGUserManagerInf throws
	 * ClassCastException here.
	 */
	public void setUserManager(Object userManager) {
		this.userManager = (SGUserManagerInf) userManager;
	}

	public void setExiter(SGExiterInf exiter) {
		this.exiter = exiter;
	}

	public void onCreate(Activity activity) {
		// The update check is sent first and on every call, whether or not a channel stub is set.
		SGCore.instance().checkUpdate(activity, new UpdateCheckCallback(this, activity));
		if (activityStub != null) {
			activityStub.onCreate(activity);
		} else {
			// With no stub, no channel init will report, so the game's init callback gets unknown
			// here.
			onInitResult(SGResult.unknown);
		}
	}

	public void onStart(Activity activity) {
		if (activityStub != null) activityStub.onStart(activity);
	}

	public void onRestart(Activity activity) {
		if (activityStub != null) activityStub.onRestart(activity);
	}

	public void onResume(Activity activity) {
		if (activityStub != null) activityStub.onResume(activity);
	}

	public void onPause(Activity activity) {
		if (activityStub != null) activityStub.onPause(activity);
	}

	public void onStop(Activity activity) {
		if (activityStub != null) activityStub.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		if (activityStub != null) activityStub.onDestroy(activity);
	}

	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		userListener = listener;
		if (userManager != null) userManager.setUserListener(activity, listener);
	}

	public void login(Activity activity, Bundle extra) {
		// With neither a manager nor a listener, login does nothing and reports nothing; logout
		// below behaves the same way.
		if (userManager != null) {
			userManager.login(activity, extra);
		} else if (userListener != null) {
			userListener.onLogin(SGResult.unknown);
		}
	}

	public void logout(Activity activity, Bundle extra) {
		if (userManager != null) {
			userManager.logout(activity, extra);
		} else if (userListener != null) {
			userListener.onLogout(SGResult.unknown);
		}
	}

	/** bundle: roleId, roleName, roleLevel, zoneId, zoneName；先缓存再交给渠道 */
	public void submitExtendData(Activity activity, Bundle bundle) {
		roleMap = new HashMap<String, String>();
		// Bundle.getString yields null for a non-string value, so such keys are cached with null
		// values.
		for (String key : bundle.keySet()) {
			roleMap.put(key, bundle.getString(key));
		}
		// Caching comes first, so getRoleMap reflects the data even when no channel manager
		// exists.
		if (userManager != null) userManager.submitExtendData(activity, bundle);
	}

	public void roleCreate(Activity activity, SGRoleParam param) {
		if (userManager != null) {
			userManager.roleCreate(activity, param);
		} else {
			// The role callback is called without a null check, so the caller must supply one.
			param.getCallBack().onCreate(SGResult.unknown);
		}
	}

	public void roleUpgrade(Activity activity, SGRoleParam param) {
		// Only the cached level changes, and only after some submitExtendData has created the
		// cache. For example, a cached roleLevel "1" and a param level "2" leave roleLevel "2".
		if (roleMap != null) {
			roleMap.put("roleLevel", param.getLevel());
		}
		if (userManager != null) {
			userManager.roleUpgrade(activity, param);
		} else {
			param.getCallBack().onUpgrade(SGResult.unknown);
		}
	}

	public void payFixed(Context context, SGPayParam param) {
		// Without a charger, the pay callback gets unknown; a null callback is skipped, so the
		// call then has no visible result.
		if (charger != null) {
			charger.payFixed(context, param);
		} else if (param.getPayCallback() != null) {
			param.getPayCallback().onPay(SGResult.unknown);
		}
	}

	public void payUnFixed(Context context, SGPayParam param) {
		if (charger != null) {
			charger.payUnFixed(context, param);
		} else if (param.getPayCallback() != null) {
			param.getPayCallback().onPay(SGResult.unknown);
		}
	}

	/** 渠道没有退出界面（或没有渠道）时回调 onNo3rdExiterProvide，由游戏自己退出 */
	public void exit(Activity activity, SGExitCallbackInf callBack) {
		if (exiter != null) {
			exiter.exit(activity, callBack);
		} else {
			callBack.onNo3rdExiterProvide();
		}
	}

	/** 当前角色数据，submitExtendData 之前为 null */
	public Map<String, String> getRoleMap() {
		return roleMap;
	}

	public User getUser() {
		return user;
	}

	/** 登录成功交给游戏的字符串：code、uid、token 和渠道的 JSON；同时记下该玩家 */
	public String getLoginSuccString(Bundle bundle) {
		// Overwrites the stored player even when uid or token is missing from the bundle.
		user.uid = bundle.getString("uid");
		user.token = bundle.getString("token");
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put removes a key whose value is null, so a bundle without token yields
			// JSON with only code, uid and channel.
			json.put("code", bundle.getString("code"));
			json.put("uid", user.uid);
			json.put("token", user.token);
			json.put("channel", SGVar.channel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static void exitGame(Context context) {
		// A non-Activity context is not finished; the process is killed in both cases.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		Process.killProcess(Process.myPid());
	}

	public void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app can handle the URL, the error is only logged, and only in debug mode.
			SGLog.e("openUrl: " + e);
		}
	}

	/** 有新版本：更新或退出游戏 */
	public void upgradeApkTip(Activity activity, String url) {
		// The dialog is not cancelable, so the player must pick either the update button, handled
		// by UpgradeClickListener with url, or the exit button, handled by ExitClickListener.
		new AlertDialog.Builder(activity).setTitle("发现新版本")
				.setMessage("请更新到最新版本后再进入游戏")
				.setPositiveButton("立即更新", new UpgradeClickListener(this, activity, url))
				.setNegativeButton("退出游戏", new ExitClickListener(this, activity))
				.setCancelable(false).show();
	}

	/** 广告：显示 imageUrl 的图片，下载按钮打开第一个下载地址 */
	public void showAdDialog(Activity activity, String imageUrl, ArrayList<String> downloadUrls) {
		ImageView image = new ImageView(activity);
		image.setAdjustViewBounds(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(image)
				.setNegativeButton("关闭", null);
		// Only the first URL is used; with an empty list, the dialog has just the close button.
		if (!downloadUrls.isEmpty()) {
			builder.setPositiveButton("立即下载", new OpenUrlClickListener(this, activity, downloadUrls.get(0)));
		}
		builder.show();
		// ImageLoader fills the view only after the dialog is already showing.
		new ImageLoader(activity).displayImage(imageUrl, image);
	}

	/** 公告：noticeType 1 按钮打开 downloadUrl，2 按钮退出游戏，其他只关闭；isClose 为 false 时不能关闭 */
	public void showNoticeDialog(Activity activity, String title, String content, String btnMsg,
			String downloadUrl, int noticeType, boolean isClose) {
		// Together with the close button below: when isClose is false, only the positive button
		// can dismiss the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
				.setMessage(content).setCancelable(isClose);
		if (noticeType == 1) {
			builder.setPositiveButton(btnMsg, new OpenUrlClickListener(this, activity, downloadUrl));
		} else if (noticeType == 2) {
			builder.setPositiveButton(btnMsg, new ExitClickListener(this, activity));
		} else {
			// A null listener still dismisses the dialog on tap, so any other noticeType gives a
			// plain acknowledge button.
			builder.setPositiveButton(btnMsg, null);
		}
		if (isClose) {
			builder.setNegativeButton("关闭", null);
		}
		builder.show();
	}

	/** 当前登录的玩家 */
	public static class User {

		/**
		 * Set only by getLoginSuccString; logout clears this local copy and does not call the
		 * channel.
		 */
		private String uid, token;

		public String getUid() {
			return uid;
		}

		public String getToken() {
			return token;
		}

		public void logout() {
			uid = token = null;
		}
	}
}
