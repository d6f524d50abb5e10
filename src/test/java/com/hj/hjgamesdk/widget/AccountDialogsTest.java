/*
 * Checks the account dialogs one by one. Each dialog is built on a plain Activity, shown with
 * open, filled with type and pressed with click. The local SdkServer's map for alice is then
 * checked for what the server changed. Setup puts game parameters, including a device IMEI, on the
 * application before the activity is built, registers alice with token tok1, and saves her as the
 * device's last login. Successful security changes end in an HJSafetyResult dialog whose
 * cs_bind_text is compared. The static shown helper is shared with AccountDialogTest.
 */
package com.hj.hjgamesdk.widget;

import static com.hj.hjgamesdk.Await.await;
import static com.hj.hjgamesdk.Await.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.text.dialog.CS_QuestionDialog;
import com.hj.hjgamesdk.text.dialog.Pay_CenterDialog;
import com.hj.hjgamesdk.ui.MoreGameFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.AccountOps;
import stub.SdkServer;

/** The account dialogs, the security status, the older password form, the bulletin, the text dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
    SdkServer server;
    Activity act;
    /**
     * The same map object the server holds for alice. Values the server writes, such as the issued
     * code, phone, real name and password, can be read from it here.
     */
    Map<String, Object> alice;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer("KEY5");
        System.setProperty("hj.server", server.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameParams gp = new GameParams();
        gp.setGameId("7");
        gp.setKey("KEY5");
        gp.setDevice_imei("860000000000007");
        ((HJApplication) RuntimeEnvironment.getApplication()).setGameParams(gp);
        act = Robolectric.buildActivity(Activity.class).setup().get();
        alice = SdkServer.map("uid", "10001", "username", "alice", "password", "secret1", "token", "tok1");
        server.accounts.put("alice", alice);
        CommonUtil.saveLoginAccount(act, "alice", "secret1", "hjfengyunlogin");
    }

    @After
    public void tearDown() {
        System.clearProperty("hj.server");
        server.stop();
    }

    static View v(Dialog d, String id) {
        // Resolves the id name through ResourceUtil against the dialog's own context.
        return d.findViewById(ResourceUtil.getId(d.getContext(), id));
    }

    static String text(Dialog d, String id) {
        return ((TextView) v(d, id)).getText().toString();
    }

    static void type(Dialog d, String id, String s) {
        ((EditText) v(d, id)).setText(s);
    }

    static void click(Dialog d, String id) {
        v(d, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches every dialog Robolectric has recorded for one of the type that is still showing. It
     * returns null rather than failing, so tests can await it or assert that none is shown.
     */
    static <T extends Dialog> T shown(Class<T> c) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (c.isInstance(d) && d.isShowing()) {
                return c.cast(d);
            }
        }
        return null;
    }

    /**
     * Shows the dialog and runs queued main-thread work, so anything posted while showing has run
     * before the test reads views.
     */
    static <T extends Dialog> T open(T d) {
        d.show();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void bindPhoneWithCodeAndServicePage() throws Exception {
        BindPhoneDialog d = open(new BindPhoneDialog(act, "tok1", "10001"));
        assertEquals("alice", text(d, "txt_bindphone_username"));

        // The service link starts HJServerWebView on a bundled asset page. The test also opens the
        // asset to show that it exists.
        click(d, "cs_server");
        Intent i = shadowOf(act).getNextStartedActivity();
        HJServerWebView page = Robolectric.buildActivity(HJServerWebView.class, i).setup().get();
        assertEquals("客服中心", ((TextView) page.findViewById("agreement_title")).getText().toString());
        assertEquals("file:///android_asset/hj_server.html", shadowOf((WebView) page.findViewById("agreement_webview")).getLastLoadedUrl());
        assertNotNull(page.getAssets().open("hj_server.html"));

        type(d, "et_bindphone_phonenumber", "13800138000");
        // Asking for a code shows a success toast and turns the button into a countdown ending in
        // the resend text, set as Spanned text.
        click(d, "btn_bindphone_validatecode");
        awaitToast("验证码已发送");
        assertTrue(text(d, "btn_bindphone_validatecode").endsWith("S重新发送"));
        assertTrue(((TextView) d.findViewById("btn_bindphone_validatecode")).getText() instanceof Spanned); // the red countdown
        // A wrong code shows a toast and keeps the bind dialog open.
        type(d, "et_bindphone_validate", "0000");
        click(d, "btn_bindphone_bind");
        awaitToast("验证码错误");
        assertTrue(d.isShowing());

        // The server stores the code it sent in alice's map under verity_code, which is where the
        // correct code comes from.
        type(d, "et_bindphone_validate", (String) alice.get("verity_code"));
        click(d, "btn_bindphone_bind");
        await(() -> shown(HJSafetyResult.class) != null);
        assertEquals("恭喜绑定手机成功", text(shown(HJSafetyResult.class), "cs_bind_text"));
        assertFalse(d.isShowing());
        // A bind succeeds on all four counts: the result dialog shows, the bind dialog closes, the
        // phone preference is true, and the server holds the number.
        assertEquals(true, SharedPreferenceUtil.getPreference(act, "phone", false));
        assertEquals("13800138000", alice.get("phone"));
    }

    @Test
    public void realNameThenChangePassword() throws Exception {
        BindIdDialog id = open(new BindIdDialog(act, "tok1", "10001"));
        type(id, "et_bind_name", "张三");
        // A short ID number is refused with a toast, and the dialog stays open for another try.
        type(id, "et_bind_id_no", "1234");
        click(id, "btn_bindemail_bind");
        awaitToast("姓名或身份证号不正确");
        assertTrue(id.isShowing());
        type(id, "et_bind_id_no", "11010519491231002X");
        click(id, "btn_bindemail_bind");
        await(() -> shown(HJSafetyResult.class) != null);
        HJSafetyResult result = shown(HJSafetyResult.class);
        assertEquals("恭喜身份认证成功", text(result, "cs_bind_text"));
        // Authentication sets the auth preference and stores the name on the server.
        assertEquals(true, SharedPreferenceUtil.getPreference(act, "auth", false));
        assertEquals("张三", alice.get("real_name"));
        click(result, "img_result_back");
        assertFalse(result.isShowing());

        BindQuestionDialog q = open(new BindQuestionDialog(act, "tok1", "10001", "alice"));
        // The password form sends the old password typed here. A wrong one shows a toast. The
        // right one changes the password on the server and in the locally saved last-login
        // account.
        type(q, "txt_bind_old_pwd", "wrong1");
        type(q, "et_bind_new_pwd", "newpwd1");
        click(q, "btn_bindquestion_bind");
        awaitToast("原密码错误");
        type(q, "txt_bind_old_pwd", "secret1");
        click(q, "btn_bindquestion_bind");
        await(() -> shown(HJSafetyResult.class) != null);
        assertEquals("恭喜修改成功", text(shown(HJSafetyResult.class), "cs_bind_text"));
        assertFalse(q.isShowing());
        assertEquals("newpwd1", alice.get("password"));
        assertEquals("newpwd1", CommonUtil.getLastLoginAccount("hjfengyunlogin").getPassword());
    }

    @Test
    public void moreGamesListsTheOtherGames() throws Exception {
        // Two games are on the server and one has this game's ID 7. The list ends with a single
        // row, the game with ID 8.
        AccountOps.games(server).add(SdkServer.map("game_id", "7", "name", "本游戏", "type", "角色扮演", "url", "http://dl.example/7.apk"));
        AccountOps.games(server).add(SdkServer.map("game_id", "8", "name", "三国策", "type", "策略", "url", "http://dl.example/8.apk"));
        MoreGameFragment m = open(new MoreGameFragment(act));
        ListView list = (ListView) v(m, "lv_more_game");
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("三国策", ((TextView) row.findViewById(ResourceUtil.getId(act, "txt_moregame_name"))).getText().toString());
        assertEquals("策略", ((TextView) row.findViewById(ResourceUtil.getId(act, "txt_moregame_type"))).getText().toString());
        // The download button starts an ACTION_VIEW intent on the row's URL.
        row.findViewById(ResourceUtil.getId(act, "btn_moregame_download")).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://dl.example/8.apk", i.getDataString());
        click(m, "close");
        assertFalse(m.isShowing());
    }

    @Test
    public void securityStatusAndBindDetail() throws Exception {
        // A QQ account: the screen sends the QQ page's cookie, which is the session user&ac=info reads.
        CommonUtil.saveQQLoginAccount(act, "alice", "", "hjfengyunlogin");
        // The cookie carries alice's uid and token.
        SharedPreferenceUtil.savePreference(act, "qqCookie", "uid=10001; token=tok1");
        alice.put("question", "您母亲的姓名是？");
        alice.put("email", "alice@example.com");
        try {
            HJSecurity s = open(new HJSecurity(act));
            // The statuses come from a request. The email line gets its bracketed status only when
            // the reply arrives, so the test waits for it.
            await(() -> text(s, "tv_security_email").contains("("));
            // alice has no phone in her map, while question and email were added above, which
            // gives the three statuses asserted.
            assertEquals("密保手机(未绑定)", text(s, "tv_security_mobile"));
            assertEquals("密保问题(已设置)", text(s, "tv_security_question"));
            assertEquals("密保邮箱(已绑定)", text(s, "tv_security_email"));
            // Tapping the unbound mobile row closes the security dialog and opens no detail
            // dialog.
            click(s, "cs_ly_security_mobile");
            assertFalse(s.isShowing());
            assertNull(shown(HJBindDetailDialog.class));

            // A second security dialog, because tapping the mobile row closed the first.
            HJSecurity s2 = open(new HJSecurity(act));
            await(() -> text(s2, "tv_security_email").contains("("));
            // The bound email row opens HJBindDetailDialog showing the email and a modify label.
            click(s2, "cs_ly_security_email");
            HJBindDetailDialog detail = shown(HJBindDetailDialog.class);
            assertEquals("您绑定的邮箱：alice@example.com", text(detail, "txt_binddetail_detail"));
            assertEquals("修改绑定邮箱", text(detail, "txt_binddetail_modify"));
            click(detail, "img_binddetail_back");
            assertFalse(detail.isShowing());
        } finally {
            JHttpClient.addHeader("cookie", ""); // the client keeps the header for every later request
        }
    }

    @Test
    public void modifyPasswordOlderForm() throws Exception {
        // The older form takes no old password input. It gets the password from the saved login,
        // and the server accepts only once alice's record holds this device's IMEI, so the first
        // try shows the login-required toast.
        ModifyPasswordDialog m = open(new ModifyPasswordDialog(act));
        assertEquals("alice", text(m, "txt_modifypwd_username"));
        type(m, "et_modifypwd_newpassword", "newpwd1");
        type(m, "et_modifypwd_repeatpassword", "newpwd1");
        click(m, "btn_modifypwd_modify");
        awaitToast("请先登录");
        assertTrue(m.isShowing());

        alice.put("device_imei", CommonUtil.getMobileIMIE(act)); // this device logged in with the older form
        click(m, "btn_modifypwd_modify");
        await(() -> shown(HJSafetyResult.class) != null);
        assertEquals("修改密码成功", text(shown(HJSafetyResult.class), "cs_bind_text"));
        assertFalse(m.isShowing());
        assertEquals("newpwd1", alice.get("password"));
        assertEquals("newpwd1", CommonUtil.getLastLoginAccount("hjfengyunlogin").getPassword());

        // no account stored on this device: no old password to send, and the server refuses
        assertTrue(new File(Environment.getExternalStorageDirectory(), Constant.SAVE_DIR + "/hjfengyunlogin").delete());
        ModifyPasswordDialog none = open(new ModifyPasswordDialog(act));
        type(none, "et_modifypwd_newpassword", "newpwd2");
        type(none, "et_modifypwd_repeatpassword", "newpwd2");
        click(none, "btn_modifypwd_modify");
        awaitToast("原密码错误");
        assertTrue(none.isShowing());
        assertEquals("newpwd1", alice.get("password"));
    }

    @Test
    public void bulletinOpensItsPage() throws Exception {
        // The title is shown with a fixed suffix, and the HTML message is shown with its tags
        // removed.
        HJBulletinDialog b = open(new HJBulletinDialog(act, "新版本", "http://news.example/1.html", "<b>停服维护</b>说明"));
        assertEquals("新版本公告", text(b, "txt_bulletin_title"));
        assertEquals("停服维护说明", text(b, "txt_bulletin"));
        // The page button starts HJBroadcastWebView loading the bulletin's URL.
        click(b, "btn_click");
        HJBroadcastWebView page = Robolectric.buildActivity(HJBroadcastWebView.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals("公告", ((TextView) page.findViewById("agreement_title")).getText().toString());
        assertEquals("http://news.example/1.html", shadowOf((WebView) page.findViewById("agreement_webview")).getLastLoadedUrl());
        click(b, "cs_bulletin_close");
        assertFalse(b.isShowing());
        // With a null URL the page button is hidden.
        assertEquals(View.GONE, v(open(new HJBulletinDialog(act, "新版本", null, "说明")), "btn_click").getVisibility());
    }

    @Test
    public void payMethodChooserAndQuestionList() throws Exception {
        List<View> clicks = new ArrayList<>();
        // clicks collects every view the dialog passes to its listener. Three are expected: two
        // method picks and the close.
        Pay_CenterDialog p = open(new Pay_CenterDialog(act, clicks::add));
        click(p, "cs_pay_alipay");
        assertEquals("支付宝", text(p, "cs_pay_mode"));
        click(p, "cs_pay_wxpay");
        assertEquals("微信", text(p, "cs_pay_mode"));
        // Choosing the second method unchecks the first, and the mode label follows the last pick.
        assertTrue(((CheckBox) v(p, "cs_pay_wxpay")).isChecked());
        assertFalse(((CheckBox) v(p, "cs_pay_alipay")).isChecked());
        click(p, "cs_pay_close");
        assertFalse(p.isShowing());
        assertEquals(3, clicks.size());

        // Picking the third question closes the dialog and passes its row to the same list at
        // index 3, after the three pay clicks. The row's first child holds the question text.
        CS_QuestionDialog q = open(new CS_QuestionDialog(act, clicks::add));
        click(q, "lly_question3");
        assertFalse(q.isShowing());
        assertEquals("您的出生地是？", ((TextView) ((ViewGroup) clicks.get(3)).getChildAt(0)).getText().toString());
    }
}
