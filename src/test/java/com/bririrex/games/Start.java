package com.bririrex.games;

import static com.hj.hjgamesdk.Await.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.widget.LoginActivity;

import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stub.SdkServer;
import stub.UserOps;

/**
 * The start (README): MainActivity under Robolectric on the stand-in (stubs/stub), with the account
 * player1/secret1; prints the game's screen after start and after logging in on the SDK's login page.
 * Its helpers drive the game for the tests (com.bririrex.game.SGGameProxyTest).
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Properties channel = new Properties();
        channel.load(RuntimeEnvironment.getApplication().getAssets().open("10001.properties"));
        SdkServer server = new SdkServer(channel.getProperty("gameKey"));
        System.setProperty("hj.server", server.start());
        UserOps.account(server, "player1", "secret1");

        ActivityController<MainActivity> game = launch();
        System.out.print("== after start ==\n" + screen(game.get()));
        login(game, "player1", "secret1");
        System.out.print("== after login ==\n" + screen(game.get()));
        server.stop();
    }

    /** Starts MainActivity and waits out the splash until the init callback is on the screen. */
    public static ActivityController<MainActivity> launch() throws InterruptedException {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> log(game.get()).contains("初始化"));
        return game;
    }

    /** Clicks 登录, logs in on the SDK's account login page, waits for the game's listener, comes back. */
    public static void login(ActivityController<MainActivity> game, String user, String password) throws InterruptedException {
        int heard = log(game.get()).split("登录：", -1).length;
        find(game.get(), "game_login").performClick();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        game.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((RadioGroup) find(login, "cs_findpwd_rgroup")).check(ResourceUtil.getId(login, "cs_findpwd_accountfindpwd"));
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) find(login, "et_login_username")).setText(user);
        ((TextView) find(login, "et_login_password")).setText(password);
        find(login, "btn_login_login").performClick();
        await(() -> log(game.get()).split("登录：", -1).length > heard);
        game.restart().resume();
    }

    public static String log(Activity game) {
        return ((TextView) find(game, "game_log")).getText().toString();
    }

    public static View find(Activity a, String name) {
        return a.findViewById(ResourceUtil.getId(a, name));
    }

    /** The texts the screen shows: the buttons on one line, then the other texts. */
    public static String screen(Activity a) {
        StringBuilder buttons = new StringBuilder();
        StringBuilder texts = new StringBuilder();
        collect(a.getWindow().getDecorView(), buttons, texts);
        return buttons.toString().trim() + "\n" + texts;
    }

    private static void collect(View v, StringBuilder buttons, StringBuilder texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof Button) {
            buttons.append('[').append(((Button) v).getText()).append("] ");
        } else if (v instanceof TextView) {
            texts.append(((TextView) v).getText().toString().trim()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), buttons, texts);
            }
        }
    }
}
