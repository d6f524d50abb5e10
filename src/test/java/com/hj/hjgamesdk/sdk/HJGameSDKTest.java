/*
 * Calls HJGameSDK's public entry points as a game would: init, login, register, logout, account,
 * pay, dataActive, enterdata, and the server-ID, more-game and loginCheck calls. Each test runs
 * against a local SdkServer keyed KEY1 and a plain Activity, after the SDK singleton and static
 * listener are reset. Screens the SDK starts are read back as started intents and rebuilt with
 * Robolectric. Dialogs and toasts are read through their shadows. Server replies come back
 * asynchronously, so tests poll with await and then run queued main-thread work with idle or
 * settle before asserting.
 */
package com.hj.hjgamesdk.sdk;

import static com.hj.hjgamesdk.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.Entrydata;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.entity.PayInfo;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.text.dialog.Success_PayDialog;
import com.hj.hjgamesdk.ui.RegisterFragment;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountDialog;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.hj.hjgamesdk.widget.LoginActivity;
import com.hj.hjgamesdk.widget.PayDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.PayOps;
import stub.SdkServer;

/** HJGameSDK's public calls as a game makes them, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HJGameSDKTest {

    private SdkServer server;
    private Activity game;
    private HJGameSDK sdk;
    /**
     * Filled in setUp but handed to the SDK only by tests that call init, so a test can check
     * behaviour before init.
     */
    private final GameParams params = new GameParams();

    @Before
    public void setUp() throws Exception {
        // The key given to the server matches the key set on params below.
        server = new SdkServer("KEY1");
        System.setProperty("hj.server", server.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // a game just started: no SDK instance yet
        Field f = HJGameSDK.class.getDeclaredField("mCSGameSDK");
        f.setAccessible(true);
        // mCSGameSDK is static, so set(null, null) clears it before defaultSDK is called, and an
        // instance from an earlier test cannot leak in.
        f.set(null, null);
        // listener is static too, and would otherwise keep a logout listener set by an earlier
        // test.
        HJGameSDK.listener = null;
        sdk = HJGameSDK.defaultSDK();
        params.setGameId("10001");
        params.setKey("KEY1");
        params.setPackage_version("1.0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initKeepsTheParamsAndMakesTheUuidOnce() {
        // Before init the device ID is empty, and after init it is not. A second init through
        // defaultSDK must keep the same value, so the ID is made once and then reused.
        assertEquals("", DevicesUtil.getId(game));
        sdk.init(game, params);
        // assertSame checks that init stores the very GameParams object, not a copy.
        assertSame(params, ((HJApplication) game.getApplication()).getGameParams());
        String uuid = DevicesUtil.getId(game);
        assertFalse(uuid.isEmpty());
        HJGameSDK.defaultSDK().init(game, params);
        assertEquals(uuid, DevicesUtil.getId(game));
    }

    @Test
    public void loginAndRegisterOpenTheLoginScreensWhoseLoginTheCallbackHears() throws Exception {
        sdk.init(game, params);
        final LoginResponse[] heard = new LoginResponse[1];
        HJCallback<LoginResponse> callback = new HJCallback<LoginResponse>() {
            public void onSuccess(int code, LoginResponse data) { heard[0] = data; }
            public void onFailure() { }
        };
        sdk.login(game, callback);
        // getNextStartedActivity removes each intent it returns, so the second read below gets the
        // register intent rather than the login one.
        assertLoginScreen(shadowOf(game).getNextStartedActivity());
        sdk.register(game, callback);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertLoginScreen(intent);

        // Building LoginActivity from the register intent attaches a RegisterFragment, which the
        // loop picks out of the fragment manager.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        RegisterFragment page = null;
        for (Fragment fr : login.getSupportFragmentManager().getFragments()) {
            if (fr instanceof RegisterFragment) page = (RegisterFragment) fr;
        }
        final View root = page.getView();
        final TextView name = (TextView) root.findViewById(ResourceUtil.getId(login, "et_register_username"));
        // The username field is filled asynchronously, so the test waits for non-empty text before
        // pressing register.
        await(() -> name.getText().length() > 0);
        root.findViewById(ResourceUtil.getId(login, "btn_register_register")).performClick();
        // The callback passed to register hears the login response with state "1". The SDK also
        // records the registered name as the last login account.
        await(() -> heard[0] != null);
        assertEquals("1", heard[0].getState());
        assertEquals(name.getText().toString(), sdk.getLastLoginAccount().getUserName());
    }

    private static void assertLoginScreen(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The mask only checks the NEW_TASK bit, so other flags may also be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void logoutTellsTheListenerHidesTheFloatMenuAndBroadcasts() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The float menu adds one child to the game's decor view. Comparing child counts before
        // and after detects it without knowing its view type.
        int views = decor.getChildCount();
        FloatMenuManager.getInstance().showFloatMenu(game, 120, 0, "tk", "10001");
        idle();
        assertEquals(views + 1, decor.getChildCount());
        final boolean[] told = {false};
        // logout calls the given listener, removes the float menu so the count returns to its
        // start value, and sends a broadcast with action LOGOUT_RECEIVER, checked as the last one
        // sent.
        sdk.logout(game, () -> told[0] = true);
        idle();
        assertTrue(told[0]);
        assertEquals(views, decor.getChildCount());
        List<Intent> sent = shadowOf(game.getApplication()).getBroadcastIntents();
        assertEquals(Constant.LOGOUT_RECEIVER, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void accountOpensTheAccountDialogWhoseLogoutTheLogoutListenerHears() throws Exception {
        // alice-like account with token tk, so the dialog opened below with tk can log out on the
        // server.
        server.accounts.put("player1", SdkServer.map("uid", "10001", "username", "player1",
                "password", "pw1111", "token", "tk"));
        sdk.init(game, params);
        final boolean[] out = {false};
        // The dialog's exit button notifies the listener set here, not one passed to logout.
        sdk.setOnLogoutListener(() -> out[0] = true);
        sdk.account(game, "tk", "10001");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(AccountDialog.class.getName(), intent.getComponent().getClassName());
        AccountDialog account = Robolectric.buildActivity(AccountDialog.class, intent).setup().get();
        assertEquals("UID:10001", ((TextView) account.findViewById(ResourceUtil.getId(account, "text_uid")))
                .getText().toString());
        // Exit waits for the server's reply before calling the listener, so the test awaits the
        // flag and only then checks that the dialog is finishing.
        account.findViewById(ResourceUtil.getId(account, "cs_exit")).performClick();
        await(() -> out[0]);
        assertTrue(account.isFinishing());
    }

    @Test
    public void payShowsNothingForNoOrderNeedsInitThenShowsUnpaidAndPaid() throws Exception {
        // A null order shows no dialog and throws nothing, even before init.
        sdk.pay(game, null);
        assertNull(ShadowDialog.getLatestDialog());
        PayInfo info = new PayInfo();
        info.setUid("10001");
        info.setServer_id("s1");
        info.setRole_id("r1");
        info.setRole_name("勇者");
        info.setRole_level("5");
        info.setTotal_fee("600");
        info.setCp_order_num("cp-7");
        info.setExt("cp-7");
        info.setAppstore_id("");
        try {
            // With an order but no init, pay throws a RuntimeException carrying the init-required
            // message and shows no dialog.
            sdk.pay(game, info);
            fail();
        } catch (RuntimeException e) {
            assertEquals("请初始化SDK", e.getMessage());
        }
        assertNull(ShadowDialog.getLatestDialog());

        sdk.init(game, params);
        sdk.pay(game, info);
        idle();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        // Closing the dialog and calling pay again opens a new dialog, so the later steps read
        // getLatestDialog again.
        pay.findViewById("txt_pay_close").performClick();
        assertFalse(pay.isShowing());
        sdk.pay(game, info);
        idle();
        pay = (PayDialog) ShadowDialog.getLatestDialog();
        // total_fee "600" is shown as 6.00, that is divided by 100, after the role name and two
        // spaces.
        assertEquals("勇者  6.00元", ((TextView) pay.findViewById("tv_amount")).getText().toString());
        // With no method chosen, pressing pay only shows a toast.
        pay.findViewById("btn_pay").performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById("cs_pay_alipay").performClick();
        // Choosing the second method unchecks the first, so the two checkboxes act as one choice,
        // and the mode label follows the last pick.
        pay.findViewById("cs_pay_wxpay").performClick();
        assertFalse(((CheckBox) pay.findViewById("cs_pay_alipay")).isChecked());
        assertEquals("微信", ((TextView) pay.findViewById("cs_pay_mode")).getText().toString());
        // The order reaches the server but comes back unpaid, so a toast is shown and the dialog
        // stays open.
        pay.findViewById("btn_pay").performClick();
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps orders by cp_order_num. Game ID comes from params, role and fee from
        // the PayInfo, and pay_type from the method chosen.
        Map<String, Object> order = PayOps.orders.get("cp-7");
        assertEquals("10001", order.get("game_id"));
        assertEquals("r1", order.get("role_id"));
        assertEquals("600", order.get("total_fee"));
        assertEquals("wxpay", order.get("pay_type"));
        assertTrue(pay.isShowing());

        // Once the server marks the order paid, pressing pay again closes the pay dialog and shows
        // Success_PayDialog.
        PayOps.setPaid("cp-7");
        pay.findViewById("btn_pay").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof Success_PayDialog);
        assertFalse(pay.isShowing());
    }

    @Test
    public void dataActiveReportsTheDeviceOnce() throws Exception {
        sdk.init(game, params);
        sdk.dataActive(game);
        // Waits for the data_active preference, which is set once the report has been made.
        await(() -> (Boolean) SharedPreferenceUtil.getPreference(game, "data_active", false));
        assertEquals(1, PayOps.actives.size());
        assertEquals(DevicesUtil.getId(game), PayOps.actives.get(0).get("uuid"));
        assertEquals("com.bririrex.games", PayOps.actives.get(0).get("package_name"));
        // A second call, after settle gives any request time to finish, still leaves exactly one
        // report.
        sdk.dataActive(game);
        settle();
        assertEquals(1, PayOps.actives.size());
    }

    @Test
    public void enterdataReportsTheRole() throws Exception {
        sdk.init(game, params);
        Entrydata role = new Entrydata();
        role.setUid("10001");
        role.setServer_id("s1");
        role.setServer_name("一区");
        role.setRole_id("r1");
        role.setRole_name("勇者");
        role.setRole_level("5");
        role.setUpdate_time("");
        sdk.enterdata(game, role);
        // enterdata sends the role's fields, including the Chinese role and server names, to the
        // server, which records one entry.
        await(() -> PayOps.roles.size() == 1);
        assertEquals("勇者", PayOps.roles.get(0).get("role_name"));
        assertEquals("一区", PayOps.roles.get(0).get("server_name"));
    }

    @Test
    public void serverIdMoreGameAndLoginCheckEvenWhenTheServerIsDown() throws Exception {
        sdk.init(game, params);
        // SdkSetServerID stores the value as developerServer on the application's GameParams.
        // setMoreGame saves the moreGame preference.
        sdk.SdkSetServerID(game, "s9");
        assertEquals("s9", ((HJApplication) game.getApplication()).getGameParams().getDeveloperServer());
        sdk.setMoreGame(game, true);
        assertEquals(true, SharedPreferenceUtil.getPreference(game, "moreGame", false));

        // loginCheck logs the server's time under the tag server_time, compared here with the
        // value the server sends.
        sdk.loginCheck(game);
        final String time = String.valueOf(server.serverTime);
        await(() -> !ShadowLog.getLogsForTag("server_time").isEmpty());
        assertEquals(time, ShadowLog.getLogsForTag("server_time").get(0).msg);

        // no answer, so no headers: loginCheck must not throw
        server.stop();
        sdk.loginCheck(game);
        final boolean[] failed = {false};
        // A post to the stopped server with an onFinish flag shows when a failed request has
        // completed. settle then runs any callbacks still queued from loginCheck, so a throw there
        // would happen inside the test.
        JHttpClient.post(game, Constant.LOGIN_CHECK, null, String.class, new DataCallback<String>() {
            public void onStart() { }
            public void onFinish() { failed[0] = true; }
            public void onSuccess(int statusCode, Header[] headers, String data) { }
            public void onFailure(int statusCode, Header[] headers, String body, Exception e) { }
        });
        await(() -> failed[0]);
        settle();
        // Started again so that tearDown stops a running server, as in every other test.
        server.start();
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms sleep and then idle, about half a second, let background HTTP
        // replies post to the main looper and run. It is used where a test checks that something
        // did not happen, which await cannot wait for.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
