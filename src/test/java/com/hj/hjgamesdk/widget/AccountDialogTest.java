/*
 * Opens the account dialog the way HJGameSDK.account does, by reading the started intent and
 * building the activity. Setup runs a local SdkServer keyed KEY5, inits the SDK, records logout
 * through the SDK's logout listener, and stores alice both on the server and as the device's last
 * login. The test taps each item with click and finds the dialog it opened through
 * AccountDialogsTest.shown. It then checks that exit with a token the server does not know only
 * shows a toast, while exit with alice's token logs out and finishes the dialog.
 */
package com.hj.hjgamesdk.widget;

import static com.hj.hjgamesdk.Await.await;
import static com.hj.hjgamesdk.widget.AccountDialogsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.ui.MoreGameFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.SdkServer;

/** The account dialog as HJGameSDK.account opens it, on the stand-in's safe&ac operations. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {
    SdkServer server;
    Activity game;
    /**
     * Set by the logout listener, and stays false while the server refuses to log out.
     */
    boolean loggedOut;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer("KEY5");
        System.setProperty("hj.server", server.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GameParams gp = new GameParams();
        gp.setGameId("7");
        gp.setKey("KEY5");
        HJGameSDK.defaultSDK().init(game, gp);
        HJGameSDK.defaultSDK().setOnLogoutListener(() -> loggedOut = true);
        server.accounts.put("alice", SdkServer.map("uid", "10001", "username", "alice", "password", "secret1", "token", "tok1"));
        // Storing alice as the last login under this name gives the dialog the username it shows.
        CommonUtil.saveLoginAccount(game, "alice", "secret1", "hjfengyunlogin");
    }

    @After
    public void tearDown() {
        System.clearProperty("hj.server");
        server.stop();
    }

    AccountDialog open(String token) {
        HJGameSDK.defaultSDK().account(game, token, "10001");
        // account starts AccountDialog through an intent, so the intent is taken from the game
        // activity and built into a running activity.
        return Robolectric.buildActivity(AccountDialog.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks the view found by id name through AccountDialog's string lookup. It then runs queued
     * main-thread work so any dialog the click opened is showing when shown searches.
     */
    static void click(Activity a, String id) {
        ((AccountDialog) a).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itemsOpenTheirDialogsAndLogoutQuits() throws Exception {
        AccountDialog a = open("tok1");
        assertEquals("UID:10001", ((TextView) a.findViewById("text_uid")).getText().toString());
        assertEquals("alice", ((TextView) a.findViewById("tv_username")).getText().toString());
        click(a, "bind_phone");
        shown(BindPhoneDialog.class).dismiss();
        click(a, "cs_account_security");
        shown(BindIdDialog.class).dismiss();
        click(a, "bind_pwd");
        shown(BindQuestionDialog.class).dismiss();
        click(a, "cs_account_qq");
        assertNotNull(shown(MoreGameFragment.class));
        shown(MoreGameFragment.class).dismiss();
        // Once the phone and auth preferences are true, the same two items show a toast instead of
        // opening their dialogs.
        SharedPreferenceUtil.savePreference(a, "phone", true);
        SharedPreferenceUtil.savePreference(a, "auth", true);
        click(a, "bind_phone");
        assertEquals("已绑定手机", ShadowToast.getTextOfLatestToast());
        click(a, "cs_account_security");
        assertEquals("已实名认证", ShadowToast.getTextOfLatestToast());

        // A dialog opened with a token the server does not know: exit shows a toast, leaves the
        // dialog open and never calls the listener.
        AccountDialog stale = open("stale");
        // Resetting first means the count only grows from this exit's toast.
        ShadowToast.reset();
        click(stale, "cs_exit");
        await(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(stale.isFinishing());
        assertFalse(loggedOut);

        // The first dialog, opened with alice's token, still logs out and finishes.
        click(a, "cs_exit");
        await(() -> loggedOut);
        assertTrue(a.isFinishing());
    }
}
