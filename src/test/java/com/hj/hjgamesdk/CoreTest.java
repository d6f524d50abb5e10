/*
 * Exercises the SDK's core helpers against a local HTTP server whose address goes into the
 * hj.server system property: server time delivery, signed posts, the HTTP client's failure
 * callbacks, the saved-account store, the device id and the encryption round trip. setUp starts a
 * server with key KEY1 and adds two routes, and tearDown clears the property and stops it, so each
 * test gets its own server. Asynchronous results are collected by Recorder and waited for through
 * Await, which drains the main looper between checks.
 */
package com.hj.hjgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.SSLCustomSocketFactory;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ObtainServiceTime;
import com.hj.hjgamesdk.util.Security;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private SdkServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer("KEY1");
        // The echo route answers state 1 with the posted role_name only when the server's
        // signature check on the form passes, otherwise state 0 with a sign error; signedPost
        // relies on this split.
        server.route("user/echo", f -> server.signed(f) ? SdkServer.state(1, "ok", f.get("role_name")) : SdkServer.state(0, "sign error", null));
        // Returns a body that cannot be parsed as JSON, which drives the client's parse-failure
        // path.
        server.route("/bad", f -> "not json");
        // The property is set before any request so the client sends to this server; start()
        // returns the address it listens on.
        System.setProperty("hj.server", server.start());
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        System.clearProperty("hj.server");
        server.stop();
    }

    /** Records the callbacks in order; done after onFinish. */
    static class Recorder<T> extends DataCallback<T> {
        /**
         * Callback names in arrival order; tests compare its toString, for example "[start,
         * success, finish]", so the order of onStart, the result callback and onFinish is checked
         * too.
         */
        List<String> events = new ArrayList<>();
        T data;
        /**
         * status and headers are written by whichever of onSuccess or onFailure arrives; body and
         * error are only set on failure.
         */
        int status;
        Header[] headers;
        String body;
        Exception error;

        public void onStart() { events.add("start"); }
        public void onFinish() { events.add("finish"); }
        public void onSuccess(int statusCode, Header[] h, T d) { events.add("success"); status = statusCode; headers = h; data = d; }
        public void onFailure(int statusCode, Header[] h, String s, Exception e) { events.add("failure"); status = statusCode; headers = h; body = s; error = e; }
    }

    /**
     * Waits for onFinish, which the tests expect to come after success or failure.
     */
    static void await(Recorder<?> r) throws InterruptedException {
        Await.await(() -> r.events.contains("finish"));
    }

    @Test
    public void timeServiceHandsTheServerTimeToEachOverlappingListener() throws Exception {
        final List<String> a = new ArrayList<>(), b = new ArrayList<>();
        // Two listeners registered back to back so their time requests overlap; each must receive
        // exactly one value.
        ObtainServiceTime.initService(context).callbackTime(a::add).build();
        ObtainServiceTime.initService(context).callbackTime(b::add).build();
        Await.await(() -> a.size() + b.size() >= 2);
        // Two values have arrived; the pause and the extra idle give any late duplicate time to
        // land, which would turn a list like "[t]" into "[t, t]".
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + server.serverTime + "]", a.toString());
        assertEquals("[" + server.serverTime + "]", b.toString());
    }

    private Recorder<Msg> signedPost(String roleName, boolean tamper) throws Exception {
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("uid", "42"));
        list.add(new BasicNameValuePair("role_name", roleName));
        RequestParams params = new RequestParams();
        // The sign is computed over the list, not the posted params, so with tamper the post
        // carries uid 43 while the sign covers uid 42 and the echo route answers state 0.
        params.put("uid", tamper ? "43" : "42");
        params.put("role_name", roleName);
        // Sign is the MD5 of the same key the server was built with followed by HashMapUtil.sort's
        // rendering of the list.
        params.put("sign", MD5.getMD5("KEY1" + HashMapUtil.sort(list)));
        Recorder<Msg> r = new Recorder<>();
        // The ct and ac query values are expected to select the user/echo route registered in
        // setUp.
        JHttpClient.post(context, "https://game.sdkhost.example/?ct=user&ac=echo", params, Msg.class, r);
        await(r);
        return r;
    }

    @Test
    public void signedRequestIsAcceptedAndTamperedOneRefused() throws Exception {
        Recorder<Msg> ok = signedPost("勇者", false);
        assertEquals("[start, success, finish]", ok.events.toString());
        // State "1" means the signature was accepted; the tampered post is expected to get "0".
        assertEquals("1", ok.data.getState());
        assertEquals("0", signedPost("勇者", true).data.getState());
    }

    @Test
    public void httpClientFailurePathsCarryStatusHeadersAndBody() throws Exception {
        Recorder<Msg> missing = new Recorder<>();
        // A ct/ac pair with no route: the test expects failure with status 404 and response
        // headers present.
        JHttpClient.post(context, "https://game.sdkhost.example/?ct=no&ac=such", null, Msg.class, missing);
        await(missing);
        assertEquals("[start, failure, finish]", missing.events.toString());
        assertEquals(404, missing.status);
        assertNotNull(missing.headers);

        Recorder<Msg> bad = new Recorder<>();
        // The /bad route answers 200 with a non-JSON body, so failure carries status 200, the raw
        // body and a parse exception.
        JHttpClient.get(context, "https://game.sdkhost.example/bad", null, Msg.class, bad);
        await(bad);
        assertEquals("[start, failure, finish]", bad.events.toString());
        assertEquals(200, bad.status);
        assertEquals("not json", bad.body);
        assertNotNull(bad.headers);
        assertNotNull(bad.error);

        Recorder<String> down = new Recorder<>();
        // With the server stopped the connection itself fails, so no response headers exist; it is
        // started again before tearDown stops it.
        server.stop();
        JHttpClient.post(context, "https://game.sdkhost.example/time.php", null, String.class, down);
        await(down);
        assertEquals("[start, failure, finish]", down.events.toString());
        assertNull(down.headers);
        server.start();
    }

    @Test
    public void accountStoreKeepsLastLoginHistoryAndPasswordUpdates() {
        // alice is saved again after bob: the history keeps each name once and the test expects
        // the latest save first.
        CommonUtil.saveLoginAccount(context, "alice", "pw1111", "hjfengyunloginhistory");
        CommonUtil.saveLoginAccount(context, "bob", "pw2222", "hjfengyunloginhistory");
        CommonUtil.saveLoginAccount(context, "alice", "pw1111", "hjfengyunloginhistory");
        List<Account> history = CommonUtil.getLoginAccounts("hjfengyunloginhistory");
        assertEquals(2, history.size());
        assertEquals("alice", history.get(0).getUserName());
        assertEquals("bob", history.get(1).getUserName());

        // The hjfengyunlogin store is separate from the history store and holds no last account at
        // this point.
        assertNull(CommonUtil.getLastLoginAccount("hjfengyunlogin"));
        CommonUtil.saveLoginAccount(context, "bob", "pw2222", "hjfengyunlogin");
        // The latest save decides the last account, so after saveQQLoginAccount its type is
        // "qq_login".
        CommonUtil.saveQQLoginAccount(context, "qq7", "", "hjfengyunlogin");
        assertEquals("qq_login", CommonUtil.getLastLoginAccount("hjfengyunlogin").getType());
        CommonUtil.saveLoginAccount(context, "bob", "pw2222", "hjfengyunlogin");
        // updateLoginAccount changes bob's saved password while his name and a non-null type stay.
        CommonUtil.updateLoginAccount("bob", "new333", "hjfengyunlogin");
        Account last = CommonUtil.getLastLoginAccount("hjfengyunlogin");
        assertEquals("bob", last.getUserName());
        assertEquals("new333", last.getPassword());
        assertNotNull(last.getType());
    }

    @Test
    public void uuidStaysTheSameAcrossCalls() {
        // getId is expected to give an empty result until getUUID creates and stores the id, then
        // to return that id unchanged on each call.
        assertEquals("", DevicesUtil.getId(context));
        String uuid = DevicesUtil.getUUID(context);
        assertEquals(uuid, DevicesUtil.getId(context));
        assertEquals(uuid, DevicesUtil.getId(context));
    }

    @Test
    public void securityRoundTripsAndTheTruststoreLoads() {
        // A non-null factory shows the truststore it is built from loads in this environment.
        assertNotNull(SSLCustomSocketFactory.getSocketFactory(context));
        String cipher = Security.encrypt("imei|text", "REPLACE_WITH_KEY");
        assertEquals("imei|text", Security.decrypt(cipher, "REPLACE_WITH_KEY"));
        // Decrypting text that was never encrypted under that key is expected to return null
        // rather than throw.
        assertNull(Security.decrypt("pw1111", "SECURITY_KEY_PLACEHOLDER"));
    }
}
