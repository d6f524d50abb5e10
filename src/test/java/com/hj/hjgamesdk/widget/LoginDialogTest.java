/*
 * Robolectric tests that drive the older login dialog, its register link and the QQ login page
 * against an in-process SdkServer on 127.0.0.1. setUp starts the server, points the SDK at it
 * through the hj.server property, installs game parameters and saves alice as the last login, so
 * each dialog opens with her name filled in. One shared callback keeps the latest success and
 * counts failures, and the assertions in both tests read it. The tests work the views through
 * AccountDialogsTest's helpers and wait for asynchronous answers with Await.
 */
package com.hj.hjgamesdk.widget;

import static com.hj.hjgamesdk.Await.await;
import static com.hj.hjgamesdk.Await.awaitToast;
import static com.hj.hjgamesdk.widget.AccountDialogsTest.click;
import static com.hj.hjgamesdk.widget.AccountDialogsTest.open;
import static com.hj.hjgamesdk.widget.AccountDialogsTest.shown;
import static com.hj.hjgamesdk.widget.AccountDialogsTest.text;
import static com.hj.hjgamesdk.widget.AccountDialogsTest.type;
import static com.hj.hjgamesdk.widget.AccountDialogsTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.js.QQLoginJSObject;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.DeviceManager;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.SdkServer;

/** The older login dialog, its register link and the QQ login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    SdkServer server;
    Activity game;
    Map<String, Object> alice;
    LoginResponse success;
    int failures;
    /**
     * Each success replaces the previous one, while failures only grow, so the tests check the
     * running count after each step.
     */
    HJCallback<LoginResponse> callback = new HJCallback<LoginResponse>() {
        public void onSuccess(int code, LoginResponse data) {
            success = data;
        }

        public void onFailure() {
            failures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        // The server checks signed calls with this key, the same one set as the game's key below.
        server = new SdkServer("KEY5");
        System.setProperty("hj.server", server.start());
        // Storage starts out mounted; the register step unmounts it later to check that
        // registration still completes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameParams gp = new GameParams();
        gp.setGameId("7");
        gp.setKey("KEY5");
        gp.setDevice_imei("860000000000007");
        gp.setPackage_version("1.0");
        ((HJApplication) RuntimeEnvironment.getApplication()).setGameParams(gp);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        alice = SdkServer.map("uid", "10001", "username", "alice", "password", "secret1");
        server.accounts.put("alice", alice);
        // Saving alice under this login type is what makes the dialog prefill "alice", which the
        // first assertion of olderFormLogsIn depends on.
        CommonUtil.saveLoginAccount(game, "alice", "secret1", "hjfengyunlogin");
    }

    @After
    public void tearDown() {
        // The property is cleared so the next test points the SDK at that test's own server.
        System.clearProperty("hj.server");
        server.stop();
    }

    LoginDialog login() {
        // The callback is set before open, so every answer from the dialog reaches the shared
        // fields.
        LoginDialog d = new LoginDialog(game);
        d.setCallback(callback);
        return open(d);
    }

    /** The page as the WebView gets it; its script hands qqCallback's argument to the bridge. */
    static Matcher page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            Matcher m = Pattern.compile("<script>(?:document.cookie=\"([^\"]*)\";document.cookie=\"([^\"]*)\";)?window.hjqq.qqCallback\\((.*)\\);</script>").matcher(html);
            assertTrue(html, m.find());
            return m;
        }
    }

    @Test
    public void olderFormLogsIn() throws Exception {
        LoginDialog d = login();
        assertEquals("alice", text(d, "et_login_username"));
        type(d, "et_login_password", "wrong11");
        click(d, "btn_login_login");
        awaitToast("用户名或密码错误");
        assertEquals(1, failures);
        type(d, "et_login_password", "secret1");
        click(d, "btn_login_login");
        await(() -> success != null);
        assertEquals("alice", success.getUsername());
        assertEquals(alice.get("code"), success.getData().getCode());
        assertEquals(DeviceManager.getInstance().getImei(game), alice.get("device_imei"));
        assertFalse(d.isShowing());

        LoginDialog d2 = login();
        click(d2, "txt_login_register");
        HJRegister register = shown(HJRegister.class);
        assertNotNull(register);
        assertFalse(d2.isShowing());

        // with no storage mounted there is no screenshot, and the new account is still kept
        await(() -> text(register, "et_register_username").length() > 0);
        String name = text(register, "et_register_username");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(register, "btn_register_register");
        await(() -> !register.isShowing());
        // success now holds the registration's answer, whose code must match the new account's.
        assertEquals(server.accounts.get(name).get("code"), success.getData().getCode());
        assertEquals(name, CommonUtil.getLastLoginAccount("hjfengyunlogin").getUserName());
    }

    @Test
    public void qqLoginPageAnswersThroughTheBridge() throws Exception {
        click(login(), "img_login_qqlogin");
        QQLoginDialog qq = shown(QQLoginDialog.class);
        WebView web = (WebView) v(qq, "wv_qqlogin");
        String url = shadowOf(web).getLastLoadedUrl();
        // The params carry gid=7 URL-encoded, followed by a _server value.
        assertTrue(url, url.startsWith(server.url() + "/?ct=user&ac=qqLogin&params=gid%3D7%26_server%3D"));
        QQLoginJSObject bridge = (QQLoginJSObject) shadowOf(web).getJavascriptInterface("hjqq");

        // With empty params there is no gid and no device_imei, so the page carries only the error
        // answer. Passing it to the bridge raises failures to 1.
        Matcher refused = page(server.url() + "/?ct=user&ac=qqLogin&params=");
        bridge.qqCallback((String) JSON.parse(refused.group(3)));
        assertEquals(1, failures);

        Matcher m = page(url);
        // The cookies are set by hand, as the page's script would set them before calling the
        // bridge.
        CookieManager.getInstance().setCookie(url, m.group(1)); // what the page's script does first
        CookieManager.getInstance().setCookie(url, m.group(2));
        // Android calls the bridge on its own thread, here while the float menu is on the game
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int views = decor.getChildCount();
        FloatMenuManager.getInstance().showFloatMenu(game, 120, 0, "tk", "10001");
        await(() -> !decor.isLayoutRequested());
        // Calling the bridge on its own thread checks that the dialog closes even when the call is
        // not on the main thread.
        Thread bridgeThread = new Thread(() -> bridge.qqCallback((String) JSON.parse(m.group(3))));
        bridgeThread.start();
        bridgeThread.join();
        await(() -> !qq.isShowing());
        // The count stays at 1, so the second answer reached onSuccess.
        assertEquals(1, failures);
        assertTrue(success.getUsername().startsWith("qq_"));
        assertEquals("qq_login", CommonUtil.getLastLoginAccount("hjfengyunlogin").getType());
        assertTrue(((String) SharedPreferenceUtil.getPreference(game, "qqCookie", "")).contains("token=" + server.accounts.get(success.getUsername()).get("token")));
        // The decor ends with as many children as it had before the float menu was shown.
        assertEquals(views, decor.getChildCount());

        // a game that set no parameters opens the page without them
        ((HJApplication) RuntimeEnvironment.getApplication()).setGameParams(null);
        click(login(), "img_login_qqlogin");
        String bare = shadowOf((WebView) v(shown(QQLoginDialog.class), "wv_qqlogin")).getLastLoadedUrl();
        assertEquals(server.url() + "/?ct=user&ac=qqLogin&params=", bare);
    }
}
