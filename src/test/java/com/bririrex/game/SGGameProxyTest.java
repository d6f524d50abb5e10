package com.bririrex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.sdk.net.SGHttpClient;
import com.bririrex.sdk.net.SGResponseJson;
import com.bririrex.sdk.utils.SGUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import stub.GameOps;
import stub.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SGGameProxyTest {

	private SdkServer server;
	private Activity activity;
	private final SGGameProxy proxy = SGGameProxy.instance();
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = new SdkServer("hj5f2b7c1d9e");
		System.setProperty("hj.server", server.start());
		GameOps.signKey = "sgkey";
		GameOps.latestVersion = GameOps.updateUrl = GameOps.at = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("hj.server");
	}

	private void init() {
		proxy.initWithConfig(activity, new SGGameConfig("10001", "sgkey", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
				r -> heard.add("init " + r.getCode()));
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	private AlertDialog nextDialog() throws Exception {
		ShadowAlertDialog.reset();
		proxy.onCreate(activity);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void propertiesFromAssetsThenMetaInf_unknownChannelAnswersUnknown() throws Exception {
		init();
		assertEquals("xchouyu", SGVar.channel);
		assertEquals("1.0.0", SGVar.version);
		assertEquals("1001", proxy.mProperties.getProperty("gameId"));

		File apk = File.createTempFile("game", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("META-INF/10001.properties"));
		zip.write("channel=nochan\nversion=2.0\n".getBytes("UTF-8"));
		zip.close();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.sourceDir = apk.getPath();
		init();
		assertEquals("nochan", SGVar.channel);
		assertEquals("2.0", SGVar.version);

		// No class for this channel: every call answers SGResult.unknown, exit is left to the game.
		proxy.setActivityStub(null);
		proxy.setCharger(null);
		proxy.setUserManager(null);
		proxy.setExiter(null);
		proxy.onCreate(activity);
		proxy.setUserListener(activity, new SGUserListenerInf() {
			public void onLogin(SGResult r) { heard.add("login " + r.getCode()); }
			public void onLogout(SGResult r) { heard.add("logout " + r.getCode()); }
		});
		proxy.login(activity, new Bundle());
		proxy.payFixed(activity, new SGPayParam("o1", 600, new SGPayCallBackInf() {
			public void onPay(SGResult r) { heard.add("pay " + r.getCode()); }
		}));
		proxy.exit(activity, new SGExitCallbackInf() {
			public void onNo3rdExiterProvide() { heard.add("exit"); }
		});
		assertEquals("[init -1, login -1, pay -1, exit]", heard.toString());
	}

	@Test
	public void updateCheckShowsUpgradeNoticeAndAd() throws Exception {
		init();
		GameOps.latestVersion = "1.0.1";
		GameOps.updateUrl = "http://dl.example/game-1.0.1.apk";
		AlertDialog dialog = nextDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		click(dialog);
		assertEquals(GameOps.updateUrl, shadowOf(activity).getNextStartedActivity().getDataString());

		GameOps.latestVersion = "1.0.0";
		GameOps.at = "{\"type\":\"ad\",\"ad\":{\"imageUrl\":\"http://img.example/ad.png\","
				+ "\"downloadUrl\":[\"http://dl.example/ad.apk\"]}}";
		dialog = nextDialog();
		click(dialog);
		assertEquals("http://dl.example/ad.apk", shadowOf(activity).getNextStartedActivity().getDataString());

		GameOps.at = "{\"type\":\"notice\",\"notice\":{\"title\":\"停服公告\",\"content\":\"今晚维护\","
				+ "\"btnMsg\":\"退出\",\"downloadUrl\":\"\",\"type\":2,\"isClose\":false}}";
		dialog = nextDialog();
		assertEquals("停服公告", shadowOf(dialog).getTitle().toString());
		assertEquals("今晚维护", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void httpClientPostsFormToTheStandInAndReportsFailureAsEmptyBody() throws Exception {
		server.codes.put("c1", "u1");
		server.tokens.put("u1", "t1");
		String data = "{\"code\":\"c1\",\"channelParam\":\"{a+b}\",\"name\":\"中 文&=\"}";
		Bundle params = new Bundle();
		params.putString("data", data);
		params.putString("sign", SGUtils.md5(data + "sgkey"));
		final List<SGResponseJson> answers = new ArrayList<SGResponseJson>();
		SGHttpRequestDelegate delegate = r -> answers.add(r);
		new SGHttpClient().postAsync("https://login.example/Api/userInfo", params, delegate);
		waitFor(() -> answers.size() == 1);
		JSONObject json = new JSONObject(answers.get(0).bodyString());
		assertEquals("1000", json.getString("errno"));
		assertEquals("u1", json.getJSONObject("data").getString("user_id"));
		assertEquals("t1", json.getJSONObject("data").getString("access_token"));

		server.stop();
		new SGHttpClient().postAsync("https://login.example/Api/userInfo", params, delegate);
		waitFor(() -> answers.size() == 2);
		assertEquals("", answers.get(1).bodyString());
	}
}
