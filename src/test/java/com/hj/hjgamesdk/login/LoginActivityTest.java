/*
 * Opens LoginActivity the way the SDK's login and register calls do, with the static callback set
 * and a NEW_TASK flag. The activity pages through register (0), phone login (1) and account login
 * (2), switched by radio buttons whose ids reuse the cs_findpwd_ names. Each test drives one page
 * and checks the outcome in several places: callback.ok or callback.failures, server.accounts,
 * saved accounts and preferences, and whether the activity finishes. Local validation errors are
 * shown as toasts and send nothing.
 */
package com.hj.hjgamesdk.login;

import static com.hj.hjgamesdk.Await.await;
import static com.hj.hjgamesdk.Await.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.ui.FloatButtonOptionsActivity;
import com.hj.hjgamesdk.ui.LoginFragment;
import com.hj.hjgamesdk.ui.MobileFragment;
import com.hj.hjgamesdk.ui.RegisterFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AgreementWebView;
import com.hj.hjgamesdk.widget.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Map;

import stub.UserOps;

/** The login pager as HJGameSDK.login/register open it: register, phone login, account login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends LoginTestBase {

    private LoginActivity open() {
        // The callback is set through a static call before the activity is built, so whatever the
        // activity reports reaches this test's callback object.
        LoginActivity.setCallback(callback);
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
    }

    /**
     * The radio ids map to pages like this: questionfindpwd opens phone login at index 1, and
     * accountfindpwd opens account login at index 2.
     */
    private void tab(LoginActivity a, String radio) throws InterruptedException {
        ((RadioGroup) a.findViewById("cs_findpwd_rgroup")).check(ResourceUtil.getId(a, radio));
        await(() -> true);
    }

    /**
     * Returns the ViewPager's current index, where 0 is register, 1 is phone and 2 is account
     * login.
     */
    private static int pager(LoginActivity a) {
        return ((ViewPager) a.findViewById("cs_vpager")).getCurrentItem();
    }

    @Test
    public void registersTheAccountTheServerMadeUp() throws Exception {
        LoginActivity a = open();
        assertEquals(0, pager(a));
        RegisterFragment page = page(a, RegisterFragment.class);
        // The name and password fields fill in only after the server replies, so the test waits
        // for a non-empty name before reading them.
        await(() -> text(v(page, "et_register_username")).length() > 0);
        String name = text(v(page, "et_register_username"));
        String password = text(v(page, "et_register_password"));

        v(page, "btn_register_register").performClick();
        await(() -> callback.ok != null);

        // A state of "1" marks success. The returned code must match the code the stub server
        // stored for the new account.
        assertEquals("1", callback.ok.getState());
        Map<String, Object> account = server.accounts.get(name);
        assertEquals(password, account.get("password"));
        assertEquals(account.get("code"), callback.ok.getData().getCode());
        assertEquals(name, CommonUtil.getLastLoginAccount("hjfengyunlogin").getUserName());
        // A successful register saves the account under both the login key and the register key.
        assertEquals(name, CommonUtil.getLastLoginAccount("hjfengyunregister").getUserName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void registrationLeftBeforeItsAnswerWithNoStorageStillKeepsTheAccount() throws Exception {
        // With external storage unmounted, the test checks that the account is still saved and
        // reported without it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        LoginActivity.setCallback(callback);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        RegisterFragment page = page(screen.get(), RegisterFragment.class);
        await(() -> text(v(page, "et_register_username")).length() > 0);
        String name = text(v(page, "et_register_username"));

        v(page, "btn_register_register").performClick();
        // the request is out once its progress shows; the player leaves before its answer is handled
        while (!(ShadowDialog.getLatestDialog() instanceof DefaultHttpProgress)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        screen.pause().stop().destroy();
        await(() -> callback.ok != null);
        // The callback and the saved account still arrive after the activity is gone.
        assertEquals(server.accounts.get(name).get("code"), callback.ok.getData().getCode());
        assertEquals(name, CommonUtil.getLastLoginAccount("hjfengyunlogin").getUserName());
    }

    @Test
    public void registrationRefusesBadNamesAndPasswordsWithoutSending() throws Exception {
        RegisterFragment page = page(open(), RegisterFragment.class);
        await(() -> text(v(page, "et_register_username")).length() > 0);

        // "ab" has two characters, below the four-character minimum. "12 45" below contains a
        // space, so both are refused locally.
        type(page, "et_register_username", "ab");
        v(page, "btn_register_register").performClick();
        awaitToast("用户名4-20位字母 数字 下划线");

        type(page, "et_register_username", "newplayer");
        type(page, "et_register_password", "12 45");
        v(page, "btn_register_register").performClick();
        awaitToast("密码6-20位字母 数字 下划线");

        // An empty account map and a null callback together prove that nothing reached the server.
        assertTrue(server.accounts.isEmpty());
        assertNull(callback.ok);
    }

    @Test
    public void phoneLoginWithTheSmsCode() throws Exception {
        String phone = "13800138000";
        LoginActivity a = open();
        tab(a, "cs_findpwd_questionfindpwd");
        assertEquals(1, pager(a));
        MobileFragment page = page(a, MobileFragment.class);

        // "1380013" has only seven digits. The toast is read at once because the format check runs
        // before any request.
        type(page, "et_login_phone", "1380013");
        v(page, "txt_login_forget_code").performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(page, "et_login_phone", phone);
        v(page, "txt_login_forget_code").performClick();
        await(() -> text(v(page, "txt_login_forget_code")).endsWith("S重新发送"));
        // The phone login code is stored under "reg:" plus the number. The countdown text above
        // means it was sent.
        String code = UserOps.codes.get("reg:" + phone);
        assertNotNull(code);

        type(page, "et_login_phone_password", "phonepw1");
        type(page, "et_login_code", "000000");
        v(page, "btn_login_phone").performClick();
        // A wrong code fails on the server side. The callback stays null, and the activity keeps
        // running for a retry.
        awaitToast("验证码错误");
        assertNull(callback.ok);

        ((CheckBox) v(page, "cbx_register")).setChecked(false);
        type(page, "et_login_code", code);
        v(page, "btn_login_phone").performClick();
        // With the agreement box unchecked, a correct code is still refused at once.
        assertEquals("请选择用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) v(page, "cbx_register")).setChecked(true);
        v(page, "btn_login_phone").performClick();
        await(() -> callback.ok != null);
        // The phone flag in the result is the string "true", not a boolean. The preference and the
        // history entry record the phone login as well.
        assertEquals("true", callback.ok.getData().getPhone());
        assertEquals(phone, server.accounts.get(phone).get("phone"));
        assertEquals(true, SharedPreferenceUtil.getPreference(a, "phone", false));
        assertEquals(phone, CommonUtil.getLastLoginAccount("hjfengyunloginhistory").getUserName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void agreementLinkShowsTheShippedAgreement() throws Exception {
        LoginActivity a = open();
        tab(a, "cs_findpwd_questionfindpwd");
        v(page(a, MobileFragment.class), "txt_login_register").performClick();

        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(AgreementWebView.class.getName(), started.getComponent().getClassName());
        AgreementWebView page = Robolectric.buildActivity(AgreementWebView.class, started).setup().get();
        // The agreement is loaded from the app assets. The file name after the last '/' opens the
        // same asset directly, so the test can check its content.
        String url = shadowOf((WebView) page.findViewById("agreement_webview")).getLastLoadedUrl();
        assertEquals("file:///android_asset/hj_agreement.html", url);
        try (InputStream in = page.getAssets().open(url.substring(url.lastIndexOf('/') + 1))) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("用户协议"));
        }
        // The close text finishes the agreement activity.
        page.findViewById("txt_community_close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountLoginSavesTheAccountAndWrongPasswordFails() throws Exception {
        UserOps.account(server, "player1", "secret1").put("phone", "13700137000");
        LoginActivity a = open();
        tab(a, "cs_findpwd_accountfindpwd");
        assertEquals(2, pager(a));
        LoginFragment page = page(a, LoginFragment.class);

        type(page, "et_login_username", "ab");
        type(page, "et_login_password", "secret1");
        v(page, "btn_login_login").performClick();
        assertEquals("用户名4-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());

        type(page, "et_login_username", "player1");
        type(page, "et_login_password", "secret2");
        v(page, "btn_login_login").performClick();
        // A wrong password raises callback.failures to 1, shows a toast and leaves the activity
        // open.
        await(() -> callback.failures == 1);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        type(page, "et_login_password", "secret1");
        v(page, "btn_login_login").performClick();
        await(() -> callback.ok != null);
        assertEquals(server.accounts.get("player1").get("code"), callback.ok.getData().getCode());
        assertEquals(true, SharedPreferenceUtil.getPreference(a, "phone", false));
        // After the correct login, the "phone" preference is true because the account has a bound
        // phone, and "auth" is stored as false.
        assertEquals(false, SharedPreferenceUtil.getPreference(a, "auth", true));
        assertEquals("secret1", CommonUtil.getLastLoginAccount("hjfengyunlogin").getPassword());
        assertEquals("player1", CommonUtil.getLastLoginAccount("hjfengyunloginhistory").getUserName());
        // Success does not add a failure, so the count is still the single earlier one.
        assertEquals(1, callback.failures);
        assertTrue(a.isFinishing());

        // the login's session reaches the float menu's page, which shows the player
        FloatButtonOptionsActivity options = Robolectric.buildActivity(FloatButtonOptionsActivity.class).setup().get();
        // The float menu page, built with no extras, shows player1, so the login's session is kept
        // outside the activity.
        await(() -> "player1".equals(text(options.findViewById("txt_floatmenu_username"))));
    }

    @Test
    public void rememberedAccountsFillNameAndPassword() throws Exception {
        // Two accounts are remembered in history and bob1 is also the last login. That combination
        // opens the account page with bob1 already filled in.
        CommonUtil.saveLoginAccount(app(), "alice", "alicepw", "hjfengyunloginhistory");
        CommonUtil.saveLoginAccount(app(), "bob1", "bobpw1", "hjfengyunloginhistory");
        CommonUtil.saveLoginAccount(app(), "bob1", "bobpw1", "hjfengyunlogin");
        LoginActivity a = open();
        // a returning user lands on the account login page, filled in
        assertEquals(2, pager(a));
        LoginFragment page = page(a, LoginFragment.class);
        assertEquals("bob1", text(v(page, "et_login_username")));

        ImageView arrow = (ImageView) v(page, "img_login_more");
        arrow.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup is open the arrow shows cs_login_moreup. After a pick it returns to
        // cs_login_moredown, as the last assertion checks.
        assertEquals(drawable("cs_login_moreup"), shadowOf(arrow.getDrawable()).getCreatedFromResId());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        // alice, the account saved first, is at position 1 of the two rows.
        assertEquals("alice", list.getAdapter().getItem(1));

        // Picking a row fills both the name and the saved password, then closes the popup.
        list.performItemClick(null, 1, 1);
        await(() -> !popup.isShowing());
        assertEquals("alice", text(v(page, "et_login_username")));
        assertEquals("alicepw", text(v(page, "et_login_password")));
        // the password stays masked until the check box shows it
        EditText password = (EditText) v(page, "et_login_password");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The check box switches the password field from masked text to visible text.
        v(page, "check_box").performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(drawable("cs_login_moredown"), shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    /**
     * Turns a drawable name into its resource id, for comparison with the id the arrow's drawable
     * was created from. getIdentifier returns 0 for an unknown name, which makes the comparison
     * fail.
     */
    private static int drawable(String name) {
        return app().getResources().getIdentifier(name, "drawable", app().getPackageName());
    }
}
