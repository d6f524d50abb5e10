/*
 * Gives each login-screen test a fresh local SdkServer keyed with KEY, whose address goes into the
 * hj.server system property before any screen sends a request. The SDK application gets game
 * parameters with the same key. Before the server starts, the static verification codes and a
 * cookie header left on the shared HTTP client by earlier tests are cleared. After each test the
 * server stops and the property is removed. Subclasses collect login outcomes through callback and
 * reach fragments and views through the static helpers.
 */
package com.hj.hjgamesdk.login;


import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.ui.BaseFragment;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

import stub.SdkServer;
import stub.UserOps;

/** Starts the stand-in, points the SDK at it and gives the screens the game's parameters. */
public abstract class LoginTestBase {

    static final String KEY = "game-key-3";
    SdkServer server;
    final Cb callback = new Cb();

    /**
     * Keeps the last successful login response and counts failures, so a test can check either
     * after an asynchronous login.
     */
    static class Cb implements HJCallback<LoginResponse> {
        LoginResponse ok;
        int failures;

        @Override
        public void onSuccess(int code, LoginResponse data) {
            ok = data;
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }

    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // UserOps.codes is reached through the class, so codes issued in one test would otherwise
        // still be visible in the next.
        UserOps.codes.clear();
        // another screen's QQ cookie header stays on the client for the process: take it off
        Field client = JHttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(null)).removeHeader("cookie");
        server = new SdkServer(KEY);
        // server.start() returns the address, and the code under test reads it from this property.
        System.setProperty("hj.server", server.start());
        GameParams params = new GameParams();
        params.setGameId("3");
        params.setKey(KEY);
        params.setPackage_version("1.0");
        app().setGameParams(params);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hj.server");
    }

    static HJApplication app() {
        return (HJApplication) RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static View v(BaseFragment f, String id) {
        return f.findViewById(id);
    }

    /**
     * Sets the text directly rather than through key events.
     */
    static void type(BaseFragment f, String id, String text) {
        ((TextView) f.findViewById(id)).setText(text);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
