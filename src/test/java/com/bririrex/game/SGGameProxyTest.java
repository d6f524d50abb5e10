/*
 * Drives the game's MainActivity under Robolectric against an SdkServer started for each test,
 * checking what SGGameProxy logs and reports: init with its splash, login and its refusals, logout
 * from two places, role reports, fixed and unfixed pay, an unknown channel, and the update and
 * notice dialogs. setUp resets the static state kept by the proxy and XCHOUYUUserManagerImpl and
 * publishes server.start()'s result in the hj.server system property. GameOps, PayOps and UserOps
 * configure and record the server side.
 */
package com.bririrex.game;

import static com.hj.hjgamesdk.Await.await;
import static com.bririrex.games.Start.find;
import static com.bririrex.games.Start.launch;
import static com.bririrex.games.Start.log;
import static com.bririrex.games.Start.login;
import static com.bririrex.games.Start.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.games.MainActivity;
import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.widget.AccountActivity;
import com.hj.hjgamesdk.widget.LoginActivity;
import com.hj.hjgamesdk.widget.PayDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stub.GameOps;
import stub.PayOps;
import stub.SdkServer;
import stub.UserOps;

/** The channel plug-in's jobs, run from the game's MainActivity through SGGameProxy on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SGGameProxyTest {

	private SdkServer server;
	private Map<String, Object> player;

	@Before
	public void setUp() throws Exception {
		// a game just started: no proxy, no login, no role reported yet
		set(SGGameProxy.class, "uniqueInstance", null);
		set(XCHOUYUUserManagerImpl.class, "isRoleLogin", true);
		set(XCHOUYUUserManagerImpl.class, "isRoleCreate", false);
		XCHOUYUUserManagerImpl.isLogined = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new SdkServer("hj5f2b7c1d9e");
		System.setProperty("hj.server", server.start());
		GameOps.signKey = "sgkey";
		// The update fields are cleared so values set by updateCheckShowsUpgradeNoticeAndAd don't
		// reach the next test.
		GameOps.latestVersion = GameOps.updateUrl = GameOps.at = null;
		// player holds the account's code and token, which the login test compares with the login
		// answer.
		player = UserOps.account(server, "player1", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so no test reads a previous test's server address.
		System.clearProperty("hj.server");
	}

	/**
	 * Writes a static field by name, private or not; the null receiver works only for static
	 * fields.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static void click(MainActivity game, String button) {
		find(game, button).performClick();
		// Idling the main looper runs work the click posted, such as view removals, before the
		// test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(AlertDialog dialog) {
		// Presses the positive button and idles the main looper the same way.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search returning the first TextView, in child order, whose whole text equals
	 * text, or null; used to reach the menu button and its items on the decor view.
	 */
	private static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = byText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void initShowsSplashThenInitsTheSdk_exitIsLeftToTheGame() throws Exception {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The splash is the latest dialog right after setup, before the looper has advanced any
		// time.
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash instanceof SplashDialog && splash.isShowing());
		ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(game.getResources().getIdentifier("splash_landscape", "drawable", game.getPackageName()),
				shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("", log(game));

		// Two seconds of main-looper time close the splash, after which the SDK has been
		// initialised with the application's GameParams and logs code 1000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(splash.isShowing());
		GameParams params = ((HJApplication) RuntimeEnvironment.getApplication()).getGameParams();
		assertEquals("1001", params.getGameId());
		assertEquals("hj5f2b7c1d9e", params.getKey());
		assertEquals("1.0.0", params.getPackage_version());
		assertEquals("初始化：1000 成功\n", log(game));

		// Exit is left to the game: the proxy logs that, and the game's own confirm dialog
		// finishes the activity.
		click(game, "game_exit");
		assertTrue(log(game).endsWith("退出：由游戏退出\n"));
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出游戏？", shadowOf(confirm).getMessage().toString());
		click(confirm);
		assertTrue(game.isFinishing());
	}

	@Test
	public void loginRefusedByTheGameServerThenAccepted() throws Exception {
		ActivityController<MainActivity> game = launch();
		// Changing GameOps.signKey away from "sgkey" makes the login fail with -1, leaving no uid
		// and no menu button.
		GameOps.signKey = "another-key";
		login(game, "player1", "secret1");
		assertTrue(log(game.get()).endsWith("登录：-1 未知错误\n"));
		assertNull(SGGameProxy.instance().getUser().getUid());
		assertFalse(screen(game.get()).contains("菜单"));

		GameOps.signKey = "sgkey";
		login(game, "player1", "secret1");
		// The log keeps every attempt, so only the text after the last login entry is parsed as
		// the JSON answer.
		String heard = log(game.get()).substring(log(game.get()).lastIndexOf("登录："));
		assertTrue(heard.startsWith("登录：1000 {"));
		JSONObject succ = new JSONObject(heard.substring(heard.indexOf('{')));
		assertEquals(player.get("code"), succ.getString("code"));
		assertEquals("10001", succ.getString("uid"));
		assertEquals(player.get("token"), succ.getString("token"));
		assertEquals("10001", SGGameProxy.instance().getUser().getUid());
		assertEquals(player.get("token"), SGGameProxy.instance().getUser().getToken());
		assertTrue(screen(game.get()).contains("菜单"));
		// Pausing removes the menu button and resuming shows it again.
		game.pause();
		assertFalse(screen(game.get()).contains("菜单"));
		game.resume();
		assertTrue(screen(game.get()).contains("菜单"));

		// an answer that is not JSON, such as a proxy's error page, is a refused login too
		server.route("/Api/userInfo", f -> "<html>502 Bad Gateway</html>");
		login(game, "player1", "secret1");
		assertTrue(log(game.get()).endsWith("登录：-1 未知错误\n"));
		assertFalse(XCHOUYUUserManagerImpl.isLogined);
	}

	@Test
	public void logoutFromTheGameThenFromTheAccountCentre() throws Exception {
		ActivityController<MainActivity> game = launch();
		login(game, "player1", "secret1");
		// Logout from the game clears the uid, reopens LoginActivity and leaves no menu button
		// after a pause and resume.
		click(game.get(), "game_logout");
		assertTrue(log(game.get()).endsWith("注销：1000 成功\n"));
		assertNull(SGGameProxy.instance().getUser().getUid());
		Intent again = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
		game.pause().resume();
		assertFalse(screen(game.get()).contains("菜单"));

		login(game, "player1", "secret1");
		View decor = game.get().getWindow().getDecorView();
		// The second logout goes through the floating menu: its button, then the account item,
		// whose intent starts AccountActivity.
		byText(decor, "菜单").performClick();
		byText(decor, "账号").performClick();
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
		((GridView) find(account, "gridview")).performItemClick(null, 5, 5);
		// Grid position 5 in the account centre logs out too; the test waits for that screen to
		// finish before checking the log and the menu.
		await(account::isFinishing);
		assertTrue(log(game.get()).endsWith("注销：1000 成功\n"));
		assertNull(SGGameProxy.instance().getUser().getUid());
		assertFalse(screen(game.get()).contains("菜单"));
	}

	@Test
	public void roleDataCreateAndUpgradeAreReported() throws Exception {
		ActivityController<MainActivity> game = launch();
		login(game, "player1", "secret1");
		click(game.get(), "game_role");
		assertTrue(log(game.get()).contains("创建角色：1000 成功\n角色数据："));
		assertEquals("勇者", SGGameProxy.instance().getRoleMap().get("roleName"));
		// the role just created and the first login: two reports
		await(() -> PayOps.roles.size() == 2);
		// Every report carries the same uid, role, server and game fields.
		for (Map<String, String> role : PayOps.roles) {
			assertEquals("10001", role.get("uid"));
			assertEquals("r1", role.get("role_id"));
			assertEquals("勇者", role.get("role_name"));
			assertEquals("1", role.get("role_level"));
			assertEquals("1", role.get("server_id"));
			assertEquals("一区", role.get("server_name"));
			assertEquals("1001", role.get("game_id"));
		}

		// Upgrading sends a third report whose role_level is 2, and the proxy's role map follows
		// it.
		click(game.get(), "game_upgrade");
		assertTrue(log(game.get()).endsWith("升级：1000 成功\n"));
		await(() -> PayOps.roles.size() == 3);
		assertEquals("2", PayOps.roles.get(2).get("role_level"));
		assertEquals("2", SGGameProxy.instance().getRoleMap().get("roleLevel"));
	}

	@Test
	public void payFixedOpensThePayScreen_unfixedIsRefused() throws Exception {
		ActivityController<MainActivity> game = launch();
		login(game, "player1", "secret1");
		click(game.get(), "game_role");
		click(game.get(), "game_pay");
		// A fixed payment opens PayDialog; a payment type is picked by its check box and the order
		// posted, and the server's unpaid answer appears as a toast.
		PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
		pay.findViewById("cs_pay_alipay").performClick();
		pay.findViewById("btn_pay").performClick();
		await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> order = PayOps.orders.values().iterator().next();
		assertTrue(((String) order.get("cp_order_num")).startsWith("order"));
		assertEquals("10001", order.get("uid"));
		assertEquals("1001", order.get("game_id"));
		assertEquals("r1", order.get("role_id"));
		// total_fee is in fen: 600 is what PayDialog shows as 6.00元.
		assertEquals("600", order.get("total_fee"));

		SGResult[] heard = new SGResult[1];
		// payUnFixed answers through the callback before returning, so heard is read without
		// waiting.
		SGGameProxy.instance().payUnFixed(game.get(), new SGPayParam("o2", 100, r -> heard[0] = r));
		assertEquals(-990000, heard[0].getCode());
		assertEquals("不支持非定额支付", heard[0].getMsgLocal());
	}

	@Test
	public void unknownChannelFromMetaInfAnswersUnknown() throws Exception {
		// A temp apk holding META-INF/10001.properties with a channel and version is set as the
		// app's sourceDir, and after launch SGVar.channel and SGVar.version carry its values.
		File apk = File.createTempFile("game", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("META-INF/10001.properties"));
		zip.write("channel=nochan\nversion=2.0\n".getBytes("UTF-8"));
		zip.close();
		HJApplication app = (HJApplication) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.sourceDir = apk.getPath();
		MainActivity game = launch().get();
		assertEquals("nochan", SGVar.channel);
		assertEquals("2.0", SGVar.version);
		// With no plug-in for that channel, init, login, pay and logout each answer -1, while exit
		// is still left to the game.
		click(game, "game_login");
		click(game, "game_pay");
		click(game, "game_logout");
		click(game, "game_exit");
		assertEquals("初始化：-1 未知错误\n登录：-1 未知错误\n支付：-1 未知错误\n注销：-1 未知错误\n退出：由游戏退出\n", log(game));
	}

	private AlertDialog nextDialog() throws Exception {
		// Reset first so the wait can't be satisfied by an alert from an earlier launch; each call
		// builds a new MainActivity whose startup check shows the dialog.
		ShadowAlertDialog.reset();
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void updateCheckShowsUpgradeNoticeAndAd() throws Exception {
		// A latest version above the package's 1.0.0 brings the new-version dialog, whose positive
		// button opens updateUrl.
		GameOps.latestVersion = "1.0.1";
		GameOps.updateUrl = "http://dl.example/game-1.0.1.apk";
		AlertDialog dialog = nextDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		click(dialog);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GameOps.updateUrl, view.getDataString());

		// With versions equal, an ad answer in GameOps.at makes the dialog open the ad's first
		// download address.
		GameOps.latestVersion = "1.0.0";
		GameOps.at = "{\"type\":\"ad\",\"ad\":{\"imageUrl\":\"http://img.example/ad.png\","
				+ "\"downloadUrl\":[\"http://dl.example/ad.apk\"]}}";
		click(nextDialog());
		view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://dl.example/ad.apk", view.getDataString());

		// A notice with type 2 and isClose false shows its title, content and button text, and its
		// button kills the process.
		GameOps.at = "{\"type\":\"notice\",\"notice\":{\"title\":\"停服公告\",\"content\":\"今晚维护\","
				+ "\"btnMsg\":\"退出\",\"downloadUrl\":\"\",\"type\":2,\"isClose\":false}}";
		dialog = nextDialog();
		assertEquals("停服公告", shadowOf(dialog).getTitle().toString());
		assertEquals("今晚维护", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
