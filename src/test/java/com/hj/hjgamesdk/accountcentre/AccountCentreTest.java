/*
 * Drives the in-game account screens against a local HTTP server: the float menu added to a plain
 * game activity, the account centre it opens, the six grid items and the float options screen.
 * setUp registers player1 on the server, saves that account as the last login and runs an auto
 * login, after which the server's player map holds the token. Tests read and change that same map
 * to shape the server's answers and to check what the screens sent. Helpers open each screen from
 * the Intent the previous one started, find views by resource name or shown text, and wait for
 * answers with Await; tearDown resets static state so tests do not affect one another.
 */
package com.hj.hjgamesdk.accountcentre;

import static com.hj.hjgamesdk.Await.await;
import static com.hj.hjgamesdk.Await.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.download.service.DownloadService;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.entity.PayInfo;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.ui.BindIDActivity;
import com.hj.hjgamesdk.ui.BindIDSuccess;
import com.hj.hjgamesdk.ui.BindMobileActivity;
import com.hj.hjgamesdk.ui.BindMobileSuccess;
import com.hj.hjgamesdk.ui.BindPwdActivity;
import com.hj.hjgamesdk.ui.BindServiceActivity;
import com.hj.hjgamesdk.ui.FindPasswordActivity;
import com.hj.hjgamesdk.ui.FloatButtonOptionsActivity;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;
import com.hj.hjgamesdk.widget.AccountDialog;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.hj.hjgamesdk.widget.HJLogin;
import com.hj.hjgamesdk.widget.LoginActivity;
import com.hj.hjgamesdk.widget.PayCard;
import com.hj.hjgamesdk.widget.PayDialog;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stub.PayOps;
import stub.SafeOps;
import stub.SdkServer;

/**
 * The float menu, the account centre it opens and the screens of the centre's six items, on the
 * stand-in server, with a player whose login the stand-in recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    private SdkServer server;
    private HJApplication app;
    /**
     * The server's record for player1, put into server.accounts by reference, so puts here change
     * what the server answers (vip flag, phone, photo) and the server's writes (token, codes,
     * password) are readable here.
     */
    private Map<String, Object> player;
    /**
     * Token issued at setUp's auto login; openAccountCentre treats any other token as expired.
     */
    private String token;
    /**
     * A bare Activity acting as the game; the float menu is shown in its window.
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new SdkServer("key7");
        System.setProperty("hj.server", server.start());
        app = (HJApplication) RuntimeEnvironment.getApplication();
        GameParams params = new GameParams();
        // Game id 7 and key key7; the key matches the server's, and the pay-record and
        // customer-service tests key their data by game id 7.
        params.setGameId("7");
        params.setKey("key7");
        params.setPackage_version("1.0");
        app.setGameParams(params);
        player = SdkServer.map("uid", "1001", "username", "player1", "password", "pass123", "is_vip", "1");
        server.accounts.put("player1", player);
        // Saved as the last login so HJLogin's auto login has an account to use.
        CommonUtil.saveLoginAccount(app, "player1", "pass123", "hjfengyunlogin");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // the player logs in with the remembered account, as the SDK's auto login does
        HJLogin login = new HJLogin(game);
        login.setIsAutoLogin(true);
        login.show();
        // The dialog closing marks the end of the login exchange, after which the token is read
        // from the player map.
        await(() -> !login.isShowing());
        token = (String) player.get("token");
    }

    @After
    public void tearDown() {
        // Static state outlives a test: the float menu singleton, the SDK listener, the shared
        // qqGroups table and the client's cookie header are reset so the next test starts from the
        // same state.
        FloatMenuManager.getInstance().hideFloatMenu();
        HJGameSDK.listener = null;
        SafeOps.qqGroups.clear();
        JHttpClient.addHeader("cookie", "");
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume with the given Intent, as the system would when the
        // previous screen started it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static View v(Activity a, String id) {
        // Resolves the id from its resource name with ResourceUtil, then looks the view up in the
        // activity.
        return a.findViewById(ResourceUtil.getId(a, id));
    }

    private static String text(Activity a, String id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    private static void type(Activity a, String id, String text) {
        ((TextView) v(a, id)).setText(text);
    }

    /** The view showing text under root, or null. */
    private static View find(View root, String text) {
        // Depth-first search for the first TextView (Buttons included) whose text matches exactly;
        // it does not skip hidden views, so a menu item can be found while its panel is GONE.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen a started, after waiting for the server's answer that starts it. */
    private static Intent next(Activity a) throws Exception {
        // peek leaves the Intent queued for the get below; waiting is needed because these screens
        // are started only after the server's answer arrives.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> cls, Intent intent) {
        // Compares class names only; callers check the extras themselves.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** The screen the float menu's item starts. */
    private Intent fromFloatMenu(String item) {
        // Opens the menu by its toggle label, then clicks the item by its label; the Intent is
        // taken from the game activity because the menu lives in its window.
        View decor = game.getWindow().getDecorView();
        find(decor, "菜单").performClick();
        find(decor, item).performClick();
        return shadowOf(game).getNextStartedActivity();
    }

    /** The account centre as the float menu shown after a login with token opens it, once its header has arrived. */
    private AccountActivity openAccountCentre(String token) throws Exception {
        // The token given here is what the centre sends, so it decides how the server answers the
        // header request.
        FloatMenuManager.getInstance().showFloatMenu(game, 120, 0, token, "1001");
        AccountActivity ac = open(AccountActivity.class, fromFloatMenu("账号"));
        // With the current token the header's time text filling in marks the answer; any other
        // token must produce the expired-login toast, which is then reset so a later awaitToast
        // cannot match it.
        if (token.equals(player.get("token"))) {
            await(() -> text(ac, "time").length() > 0);
        } else {
            awaitToast("登录已失效，请重新登录");
            ShadowToast.reset();
        }
        return ac;
    }

    private static void tap(AccountActivity ac, int item) {
        // Clicks grid position item; by the tests below, positions 0 to 5 are phone binding, real
        // name, pay records, password, customer service and switch account.
        GridView grid = (GridView) v(ac, "gridview");
        grid.performItemClick(null, item, item);
    }

    @Test
    public void floatMenuOpensAccountCentreAndServicePagesAndHides() {
        // Hides first so only the menu shown next is in the window.
        FloatMenuManager.getInstance().hideFloatMenu();
        FloatMenuManager.getInstance().showFloatMenu(game, 120, 0, token, "1001");
        View decor = game.getWindow().getDecorView();
        // The item label's parent is the item panel, which starts GONE until the toggle is
        // clicked.
        View menu = (View) find(decor, "账号").getParent();
        assertEquals(View.GONE, menu.getVisibility());

        find(decor, "菜单").performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        find(decor, "账号").performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertScreen(AccountActivity.class, intent);
        assertEquals(token, intent.getStringExtra("token"));
        assertEquals("1001", intent.getStringExtra("uid"));
        // Choosing an item folds the panel again.
        assertEquals(View.GONE, menu.getVisibility());

        find(decor, "菜单").performClick();
        find(decor, "客服").performClick();
        intent = shadowOf(game).getNextStartedActivity();
        assertScreen(FloatButtonOptionsActivity.class, intent);
        // The service item opens the options screen on its GAME_SERVICE page; -1 is the default
        // only if the extra is absent.
        assertEquals(FloatButtonOptionsActivity.GAME_SERVICE, intent.getIntExtra("float_menu_index", -1));
        assertEquals(token, intent.getStringExtra("token"));

        find(decor, "菜单").performClick();
        find(decor, "隐藏").performClick();
        // Hiding removes the whole menu, so not even the toggle label is found.
        assertNull(find(decor, "菜单"));
        FloatMenuManager.getInstance().hideFloatMenu();

        // shown again on every resume, it is there once: one hide removes it
        FloatMenuManager.getInstance().showFloatMenu(game, 120, 0, token, "1001");
        FloatMenuManager.getInstance().showFloatMenu(game, 120, 0, token, "1001");
        FloatMenuManager.getInstance().hideFloatMenu();
        assertNull(find(decor, "菜单"));
    }

    @Test
    public void closedScreensReleaseTheOrientationSensor() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // One accelerometer is registered so screens that listen for orientation have a sensor to
        // attach to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        for (Class<? extends Activity> cls : Arrays.asList(AccountActivity.class, AccountDialog.class,
                BindMobileActivity.class, BindMobileSuccess.class, BindPwdActivity.class,
                BindServiceActivity.class, LoginActivity.class, FindPasswordActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls,
                    new Intent(app, cls).putExtra("token", token).putExtra("uid", "1001")).setup();
            // Each screen holds exactly one sensor listener while open and none after destroy; the
            // class name labels a failing case.
            assertEquals(cls.getSimpleName(), 1, shadowOf(sensors).getListeners().size());
            screen.pause().stop().destroy();
            assertEquals(cls.getSimpleName(), 0, shadowOf(sensors).getListeners().size());
        }
    }

    @Test
    public void accountCentreShowsHeaderAndGridAndKeepsVip() throws Exception {
        AccountActivity ac = openAccountCentre(token);
        assertEquals("player1", text(ac, "text_uid"));
        // last_login_time is written into the player map by the server, so the header must show
        // the server's value.
        assertEquals(player.get("last_login_time"), text(ac, "time"));
        assertEquals(View.VISIBLE, v(ac, "iv_vip").getVisibility());
        assertEquals(6, ((GridView) v(ac, "gridview")).getAdapter().getCount());
        // the Bind screens show the badge the centre saw
        assertEquals(true, SharedPreferenceUtil.getPreference(app, "vip", false));
        tap(ac, 3);
        BindPwdActivity pwd = open(BindPwdActivity.class, next(ac));
        assertEquals(View.VISIBLE, v(pwd, "iv_vip").getVisibility());

        // Changing the server's record and opening a new centre shows the header follows each
        // answer.
        player.put("is_vip", "0");
        AccountActivity plain = openAccountCentre(token);
        assertEquals(View.GONE, v(plain, "iv_vip").getVisibility());
        assertEquals(false, SharedPreferenceUtil.getPreference(app, "vip", true));
    }

    @Test
    public void bindPhoneRefusesWrongCodeThenBindsAndTellsTheFloatOptions() throws Exception {
        FloatMenuManager.getInstance().showFloatMenu(game, 120, 0, token, "1001");
        // The options screen is opened first so the test can see it change when the binding later
        // succeeds on another screen.
        FloatButtonOptionsActivity options = open(FloatButtonOptionsActivity.class, fromFloatMenu("客服"));
        AccountActivity ac = openAccountCentre(token);
        tap(ac, 0);
        Intent intent = next(ac);
        assertScreen(BindMobileActivity.class, intent);
        BindMobileActivity bind = open(BindMobileActivity.class, intent);
        assertEquals("player1", text(bind, "text_uid"));
        assertEquals(player.get("last_login_time"), text(bind, "time"));

        type(bind, "et_bindphone_phonenumber", "13800000000");
        v(bind, "btn_bindphone_validatecode").performClick();
        awaitToast("验证码已下发");
        // Requesting a code starts a countdown on the button; the idle lets its first tick run,
        // after which the label ends with the resend suffix and carries one coloured span.
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence countdown = ((TextView) v(bind, "btn_bindphone_validatecode")).getText();
        assertTrue(countdown.toString().endsWith("S重新发送"));
        assertEquals(1, ((Spanned) countdown).getSpans(0, countdown.length(), ForegroundColorSpan.class).length);

        // A code other than the server's is refused: the toast appears, the screen stays open and
        // no phone is stored on the server.
        type(bind, "et_bindphone_validate", "000000");
        v(bind, "btn_bindphone_bind").performClick();
        awaitToast("验证码错误");
        assertFalse(bind.isFinishing());
        assertNull(player.get("phone"));

        // The right code is the one the server saved into the player map when it sent the code.
        type(bind, "et_bindphone_validate", (String) player.get("verity_code"));
        v(bind, "btn_bindphone_bind").performClick();
        await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", player.get("phone"));
        // Default false so this passes only if the screen stored true.
        assertEquals(true, SharedPreferenceUtil.getPreference(app, "phone", false));
        // The options screen opened earlier, never resumed since, must come to show the new
        // number.
        await(() -> text(options, "txt_floatmenu_phone").equals("13800000000"));
        assertTrue(options.getIsBindPhone());

        // The same grid item now opens the success screen instead of the form, showing the bound
        // number.
        tap(ac, 0);
        intent = next(ac);
        assertScreen(BindMobileSuccess.class, intent);
        assertEquals("13800000000", text(open(BindMobileSuccess.class, intent), "txt_phone_number"));
    }

    @Test
    public void realNameVerifiesThenShowsTheVerifiedName() throws Exception {
        AccountActivity ac = openAccountCentre(token);
        tap(ac, 1);
        Intent intent = next(ac);
        assertScreen(BindIDActivity.class, intent);
        BindIDActivity form = open(BindIDActivity.class, intent);
        assertEquals("player1", text(form, "text_uid"));
        type(form, "et_bind_name", "张三");
        // A three-character id number is refused with a toast and the form stays open.
        type(form, "et_bind_id_no", "123");
        v(form, "btn_bindemail_bind").performClick();
        awaitToast("姓名或身份证号不正确");
        assertFalse(form.isFinishing());

        // An 18-character id number ending in X is accepted, the form finishes and the auth
        // preference is stored as true.
        type(form, "et_bind_id_no", "11010519900307123X");
        v(form, "btn_bindemail_bind").performClick();
        await(form::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, SharedPreferenceUtil.getPreference(app, "auth", false));

        // Once verified, item 1 opens the result screen with the name and id that were submitted.
        tap(ac, 1);
        intent = next(ac);
        assertScreen(BindIDSuccess.class, intent);
        BindIDSuccess done = open(BindIDSuccess.class, intent);
        assertEquals("张三", text(done, "txt_name"));
        assertEquals("11010519900307123X", text(done, "txt_id"));
        // Back on the result screen finishes both it and the account centre.
        v(done, "back").performClick();
        assertTrue(done.isFinishing());
        assertTrue(ac.isFinishing());
    }

    @Test
    public void payRecordsListThePlayersOrdersOfThisGame() throws Exception {
        // The SDK is initialised with this game's params before pay opens its dialog.
        HJGameSDK.defaultSDK().init(game, app.getGameParams());
        PayInfo info = new PayInfo();
        info.setUid("1001");
        info.setRole_name("战士");
        info.setTotal_fee("600");
        info.setCp_order_num("cp-1");
        HJGameSDK.defaultSDK().pay(game, info);
        // The pay dialog is shown through the looper; clicking cs_pay_alipay then btn_pay leaves
        // order cp-1 unpaid, reported by the awaited toast.
        shadowOf(Looper.getMainLooper()).idle();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        pay.findViewById("cs_pay_alipay").performClick();
        pay.findViewById("btn_pay").performClick();
        awaitToast("订单未支付");
        // the same player's order in another game is not listed
        PayOps.orders.put("cp-2", SdkServer.map("uid", "1001", "game_id", "8", "pt_order_num", "PT9"));

        AccountActivity ac = openAccountCentre(token);
        tap(ac, 2);
        Intent intent = next(ac);
        assertScreen(PayCard.class, intent);
        assertEquals(token, intent.getStringExtra("token"));
        PayCard card = open(PayCard.class, intent);
        ListView list = (ListView) v(card, "paycard");
        // The list adapter is set only after the server answers; one row means the order from game
        // 8 was left out.
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        Map<String, Object> order = PayOps.orders.get("cp-1");
        // Pairs each row view id with the value expected in it: the platform order number and
        // create time the server stored for cp-1, the role name and fee given to pay, the chosen
        // payment type and the unpaid flag.
        Object[][] shown = { { "txt_uid", order.get("pt_order_num") }, { "txt_create_time", "战士" },
                { "txt_game_id", order.get("create_time") }, { "txt_pay_type", "alipay" }, { "txt_total_fee", "600" },
                { "txt_is_pay", "0" } };
        for (Object[] field : shown) {
            assertEquals(field[1], ((TextView) row.findViewById(ResourceUtil.getId(card, (String) field[0]))).getText().toString());
        }
    }

    @Test
    public void modifyPasswordRefusesWrongOldPasswordThenSavesTheNewOne() throws Exception {
        AccountActivity ac = openAccountCentre(token);
        tap(ac, 3);
        Intent intent = next(ac);
        assertScreen(BindPwdActivity.class, intent);
        BindPwdActivity pwd = open(BindPwdActivity.class, intent);
        // A wrong old password is refused with a toast; the screen stays open and the server's
        // password is unchanged.
        type(pwd, "txt_bind_old_pwd", "wrong1");
        type(pwd, "et_bind_new_pwd", "newpass1");
        v(pwd, "btn_bindquestion_bind").performClick();
        awaitToast("原密码错误");
        assertFalse(pwd.isFinishing());
        assertEquals("pass123", player.get("password"));

        // With the right old password both the server's record and the locally saved last login
        // get the new password.
        type(pwd, "txt_bind_old_pwd", "pass123");
        v(pwd, "btn_bindquestion_bind").performClick();
        await(pwd::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", player.get("password"));
        assertEquals("newpass1", CommonUtil.getLastLoginAccount("hjfengyunlogin").getPassword());
    }

    @Test
    public void customerServiceShowsTheGamesGroupAndIcon() throws Exception {
        // Group data for game 7; the screen must show the group number after a fixed prefix and
        // load an icon.
        SafeOps.qqGroups.put("7", SdkServer.map("qq_group", "345678", "qq_group_key", "k7", "icon_rgb", "336699"));
        AccountActivity ac = openAccountCentre(token);
        tap(ac, 4);
        Intent intent = next(ac);
        assertScreen(BindServiceActivity.class, intent);
        BindServiceActivity service = open(BindServiceActivity.class, intent);
        await(() -> text(service, "txt_qq_group").equals("玩家交流群 345678"));
        await(() -> ((ImageView) v(service, "img_qq_group")).getDrawable() != null);
    }

    @Test
    public void switchAccountRefusesStaleTokenThenLogsOut() throws Exception {
        // An array so the lambda can change the count.
        int[] logouts = { 0 };
        HJGameSDK.defaultSDK().setOnLogoutListener(() -> logouts[0]++);
        // With a stale token, switching is refused: the centre stays open, no logout is reported
        // and the float menu remains.
        AccountActivity stale = openAccountCentre("old-token");
        tap(stale, 5);
        awaitToast("登录已失效，请重新登录");
        assertFalse(stale.isFinishing());
        assertEquals(0, logouts[0]);
        assertNotNull(find(game.getWindow().getDecorView(), "菜单"));

        // With the live token, switching finishes the centre, calls the logout listener once,
        // removes the float menu and the server drops the player's token.
        AccountActivity ac = openAccountCentre(token);
        tap(ac, 5);
        await(ac::isFinishing);
        assertEquals(1, logouts[0]);
        assertNull(find(game.getWindow().getDecorView(), "菜单"));
        assertNull(player.get("token"));
    }

    @Test
    public void floatOptionsShowTheUserAndPagesAndBindTheDownloadService() throws Exception {
        // A created DownloadService is registered as the answer to binding its Intent, so the
        // options screen receives this instance and getService can be compared by identity.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(null));
        FloatMenuManager.getInstance().showFloatMenu(game, 120, 0, token, "1001");
        Intent intent = fromFloatMenu("客服");

        // without the session the server gives no user and the screen no pages
        FloatButtonOptionsActivity refused = open(FloatButtonOptionsActivity.class, intent);
        // Without the cookie the options request is refused; once the screen's dialog closes, the
        // pager still has no adapter.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ViewPager) v(refused, "cs_floatbtn_vpager")).getAdapter());

        // a QQ login keeps the server's session cookie, which the screen sends
        player.put("phone", "13900000000");
        // The photo address points at the test server, so the avatar image can load.
        player.put("photo", "https://game.sdkhost.example/icon.bmp?rgb=996633");
        CommonUtil.saveQQLoginAccount(app, "player1", "", "hjfengyunlogin");
        // The saved cookie carries uid 1001 and the live token for the options request.
        SharedPreferenceUtil.savePreference(app, "qqCookie", "uid=1001; token=" + token);
        FloatButtonOptionsActivity options = open(FloatButtonOptionsActivity.class, intent);
        ViewPager pager = (ViewPager) v(options, "cs_floatbtn_vpager");
        await(() -> pager.getAdapter() != null);
        assertEquals("游戏客服", text(options, "txt_floatmenu_title"));
        assertEquals("player1", text(options, "txt_floatmenu_username"));
        assertEquals("13900000000", text(options, "txt_floatmenu_phone"));
        await(() -> ((ImageView) v(options, "img_floatmenu_photo")).getDrawable() != null);
        // Two pages, starting on index 1 for the page the float_menu_index extra asked for.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The screen starts DownloadService as well as binding it.
        assertScreen(DownloadService.class, shadowOf(app).getNextStartedService());
        assertSame(service, options.getService());

        // The group text on the service page opens the customer-service screen, passing the token
        // on.
        v(options, "txt_qq").performClick();
        intent = shadowOf(options).getNextStartedActivity();
        assertScreen(BindServiceActivity.class, intent);
        assertEquals(token, intent.getStringExtra("token"));

        ((RadioGroup) v(options, "cs_floatmenu_rgroup")).check(ResourceUtil.getId(options, "cs_floatmenu_account_manager"));
        assertEquals(0, pager.getCurrentItem());
        // With a phone in the user data, the security entry only shows a toast instead of opening
        // a screen.
        v(options, "cs_account_security").performClick();
        assertEquals("已绑定手机", ShadowToast.getTextOfLatestToast());
        // The password entry opens BindPwdActivity with the username from the server's user data.
        v(options, "modifypwd").performClick();
        intent = shadowOf(options).getNextStartedActivity();
        assertScreen(BindPwdActivity.class, intent);
        assertEquals("player1", intent.getStringExtra("username"));

        // The back image finishes the options screen.
        v(options, "img_floatmenu_back").performClick();
        assertTrue(options.isFinishing());
    }
}
