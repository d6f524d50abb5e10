/*
 * Drives password recovery through the real screens, with accounts seeded on the stub server
 * through UserOps. open() reaches FindPasswordActivity the way a user does: it types a name on the
 * account login page, taps the forget-password link, builds the activity from the Intent that page
 * started, and then checks the radio button for the wanted method. Each test first gives bad input
 * and expects a toast, then gives valid input and waits for the activity to finish. It then checks
 * the new password on the server and in the last broadcast, and where relevant in the saved
 * accounts or an open login dialog. Verification codes are read back from UserOps.codes under a
 * "find:" or "email:" key.
 */
package com.hj.hjgamesdk.login;

import static com.hj.hjgamesdk.Await.await;
import static com.hj.hjgamesdk.Await.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hj.hjgamesdk.text.dialog.CS_QuestionDialog;
import com.hj.hjgamesdk.ui.EmailFragment;
import com.hj.hjgamesdk.ui.FindPasswordActivity;
import com.hj.hjgamesdk.ui.LoginFragment;
import com.hj.hjgamesdk.ui.MobileFindFragment;
import com.hj.hjgamesdk.ui.QuestionFindFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.widget.HJLogin;
import com.hj.hjgamesdk.widget.HJMobileLogin;
import com.hj.hjgamesdk.widget.HJRegister;
import com.hj.hjgamesdk.widget.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.UserOps;

/** Forgot password, opened from the account login page: by phone code, security question, e-mail. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends LoginTestBase {

    /** Types the name on the login page and taps "忘记密码", as a user does. */
    private FindPasswordActivity open(String userName, String radio) throws InterruptedException {
        // Checking the cs_findpwd_accountfindpwd radio moves the login pager to its account page,
        // so LoginFragment exists before it is looked up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioGroup) login.findViewById("cs_findpwd_rgroup")).check(ResourceUtil.getId(login, "cs_findpwd_accountfindpwd"));
        // The condition is true from the start, so this call only gives the wait its turn before
        // the page is fetched.
        await(() -> true);
        LoginFragment page = page(login, LoginFragment.class);
        type(page, "et_login_username", userName);
        v(page, "txt_login_forget_password").performClick();
        // Robolectric only records the Intent and does not start the activity, so the test builds
        // FindPasswordActivity from that Intent. Its extras carry the typed name, which the
        // question and e-mail tests later find already filled in.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), started.getComponent().getClassName());
        // The same three radio ids choose the method here: mobilefindpwd gives MobileFindFragment,
        // questionfindpwd gives QuestionFindFragment and accountfindpwd gives EmailFragment.
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class, started).setup().get();
        ((RadioGroup) a.findViewById("cs_findpwd_rgroup")).check(ResourceUtil.getId(a, radio));
        await(() -> true);
        return a;
    }

    /**
     * Only the newest broadcast is checked. With no broadcast at all, sent.get(-1) throws and the
     * test fails.
     */
    private static void assertBroadcast(String userName, String password) {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.hj.hjgamesdk.modifypasswordreceiver", last.getAction());
        assertEquals(userName, last.getStringExtra("userName"));
        assertEquals(password, last.getStringExtra("password"));
    }

    @Test
    public void phoneCodeResetsThePasswordAndFillsAnOpenLoginDialog() throws Exception {
        String phone = "13900139000";
        // The account is keyed by the phone number itself, and its "phone" field marks the number
        // as bound.
        UserOps.account(server, phone, "oldpass1").put("phone", phone);
        // Saving under "hjfengyunlogin" lets the HJLogin dialog fill in the name when it opens,
        // which the assertion below confirms.
        CommonUtil.saveLoginAccount(app(), phone, "oldpass1", "hjfengyunlogin");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HJLogin dialog = new HJLogin(game);
        dialog.show();
        assertEquals(phone, ((android.widget.TextView) dialog.findViewById("et_login_username")).getText().toString());

        FindPasswordActivity a = open(phone, "cs_findpwd_mobilefindpwd");
        MobileFindFragment page = page(a, MobileFindFragment.class);
        // "12345" has only five digits, so it fails the phone format check before any code is
        // asked for.
        type(page, "et_mobilefindpwd_username", "12345");
        v(page, "btn_mobilefindpwd_validatecode").performClick();
        awaitToast("手机号码格式不正确");

        type(page, "et_mobilefindpwd_username", phone);
        v(page, "btn_mobilefindpwd_validatecode").performClick();
        awaitToast("验证码已下发");
        // the countdown shows its red text
        await(() -> text(v(page, "btn_mobilefindpwd_validatecode")).endsWith("S重新发送"));
        CharSequence countdown = ((TextView) v(page, "btn_mobilefindpwd_validatecode")).getText();
        // The countdown label must carry exactly one ForegroundColorSpan, which gives the red part
        // of the text.
        assertEquals(1, ((Spanned) countdown).getSpans(0, countdown.length(), ForegroundColorSpan.class).length);
        // The stub server stores the code it sent under "find:" plus the phone number.
        type(page, "et_mobilefindpwd_validatacode", UserOps.codes.get("find:" + phone));
        // "new" has three characters, below the six-character minimum, so submitting it is
        // refused.
        type(page, "et_mobilefindpwd_newpwd", "new");
        v(page, "btn_mobilefindpwd_submit").performClick();
        awaitToast("密码6-20位字母 数字 下划线");

        type(page, "et_mobilefindpwd_newpwd", "newpass1");
        v(page, "btn_mobilefindpwd_submit").performClick();
        // Finishing means the reset succeeded. The new password must then appear on the server, in
        // the saved "hjfengyunlogin" account, in the broadcast, and in the password field of the
        // HJLogin dialog that stayed open.
        await(a::isFinishing);
        assertEquals("newpass1", server.accounts.get(phone).get("password"));
        assertEquals("newpass1", CommonUtil.getLastLoginAccount("hjfengyunlogin").getPassword());
        assertBroadcast(phone, "newpass1");
        assertEquals("newpass1", ((android.widget.TextView) dialog.findViewById("et_login_password")).getText().toString());

        // the dialog forms open one another
        dialog.findViewById("txt_login_phone").performClick();
        // The phone link closes the account dialog and shows an HJMobileLogin dialog in its place.
        Dialog mobile = ShadowDialog.getLatestDialog();
        assertTrue(mobile instanceof HJMobileLogin && mobile.isShowing());
        assertFalse(dialog.isShowing());
        ((HJMobileLogin) mobile).findViewById("img_back").performClick();
        // The back image on the phone dialog brings HJLogin back as the newest dialog.
        HJLogin back = (HJLogin) ShadowDialog.getLatestDialog();
        back.findViewById("txt_register").performClick();
        HJRegister register = (HJRegister) ShadowDialog.getLatestDialog();
        assertTrue(register.isShowing());
        // each of the register dialog's links is labelled by the form it opens
        TextView toLogin = (TextView) register.findViewById("txt_login_phone");
        // On the register dialog the ids do not say which form a link opens, so the test checks
        // each link's label and then the dialog that appears.
        assertEquals("返回登录", toLogin.getText().toString());
        toLogin.performClick();
        back = (HJLogin) ShadowDialog.getLatestDialog();
        back.findViewById("txt_register").performClick();
        TextView toMobile = (TextView) ((HJRegister) ShadowDialog.getLatestDialog()).findViewById("txt_register_back_login");
        assertEquals("手机登录", toMobile.getText().toString());
        toMobile.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HJMobileLogin);
    }

    @Test
    public void securityQuestionResetsThePasswordWhenTheAnswerMatches() throws Exception {
        // Only the question is set here. The answer is added to the same account map on the next
        // line.
        UserOps.account(server, "player3", "oldpass3").put("question", "您母亲的姓名是？");
        server.accounts.get("player3").put("answer", "王芳");
        // Saving to the history key makes player3 the only remembered account, so it is row 0 in
        // the popup at the end of this test.
        CommonUtil.saveLoginAccount(app(), "player3", "oldpass3", "hjfengyunloginhistory");
        FindPasswordActivity a = open("player3", "cs_findpwd_questionfindpwd");
        QuestionFindFragment page = page(a, QuestionFindFragment.class);
        assertEquals("player3", text(v(page, "et_questionfindpwd_username")));
        type(page, "et_questionfindpwd_newpwd", "newpass3");
        v(page, "btn_questionfindpwd_submit").performClick();
        // The toast is read at once, with no wait, so a missing question is refused before
        // anything is sent.
        assertEquals("请选择密保问题", ShadowToast.getTextOfLatestToast());

        v(page, "txt_questionfindpwd_question").performClick();
        CS_QuestionDialog questions = (CS_QuestionDialog) ShadowDialog.getLatestDialog();
        // Tapping the question row picks it and closes the dialog, and the chosen text appears on
        // the page.
        questions.findViewById("lly_question").performClick();
        assertFalse(questions.isShowing());
        assertEquals("您母亲的姓名是？", text(v(page, "txt_questionfindpwd_question")));

        type(page, "et_questionfindpwd_answer", "李四");
        v(page, "btn_questionfindpwd_submit").performClick();
        awaitToast("密保问题或答案错误");
        // A wrong answer leaves the server password unchanged.
        assertEquals("oldpass3", server.accounts.get("player3").get("password"));

        type(page, "et_questionfindpwd_answer", "王芳");
        v(page, "btn_questionfindpwd_submit").performClick();
        await(a::isFinishing);
        assertEquals("newpass3", server.accounts.get("player3").get("password"));
        assertBroadcast("player3", "newpass3");

        // the login page's remembered accounts offer the new password
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioGroup) login.findViewById("cs_findpwd_rgroup")).check(ResourceUtil.getId(login, "cs_findpwd_accountfindpwd"));
        // A fresh login page opened after the reset shows that the remembered account was updated.
        // Its first popup row fills in the new password.
        LoginFragment loginPage = page(login, LoginFragment.class);
        v(loginPage, "img_login_more").performClick();
        ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals("newpass3", text(v(loginPage, "et_login_password")));
    }

    @Test
    public void emailStepsResetThePassword() throws Exception {
        // player4 has a bound e-mail address and player5 has none, so one run covers both
        // outcomes.
        UserOps.account(server, "player4", "oldpass4").put("email", "p4@qq.com");
        UserOps.account(server, "player5", "oldpass5");
        FindPasswordActivity a = open("player5", "cs_findpwd_accountfindpwd");
        EmailFragment page = page(a, EmailFragment.class);
        assertEquals("player5", text(v(page, "et_emailfindpwd_username")));
        v(page, "btn_emailfindpwd_validatecode").performClick();
        // For an account with no e-mail, the page shows the cs_ly_emailfind1 layout with a message
        // and no toast.
        await(() -> v(page, "cs_ly_emailfind1").getVisibility() == View.VISIBLE);
        assertEquals("您的账号没有进行邮箱绑定，请使用其他方式找回！", text(v(page, "cs_choice")));

        type(page, "et_emailfindpwd_username", "player4");
        v(page, "btn_emailfindpwd_validatecode").performClick();
        awaitToast("验证码已发送至邮箱");
        // The prompt includes the bound address, so the user sees where the code went.
        assertEquals("验证码已发送至您的邮箱p4@qq.com", text(v(page, "cs_emailfind_prompt")));
        assertEquals(View.VISIBLE, v(page, "cs_ly_emailfind").getVisibility());

        type(page, "et_emailfindpwd_validatacode", "wrong1");
        type(page, "et_emailfindpwd_newpwd", "newpass4");
        v(page, "btn_emailfindpwd_submit").performClick();
        // A wrong code is refused by the server, not by a local check, so the test waits for the
        // toast.
        awaitToast("验证码错误");

        // The stub stores the e-mail code under "email:" plus the user name. It must exist, or the
        // earlier send failed.
        String code = UserOps.codes.get("email:player4");
        assertNotNull(code);
        type(page, "et_emailfindpwd_validatacode", code);
        v(page, "btn_emailfindpwd_submit").performClick();
        await(a::isFinishing);
        assertEquals("newpass4", server.accounts.get("player4").get("password"));
        assertBroadcast("player4", "newpass4");
    }
}
