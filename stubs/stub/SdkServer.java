/*
 * Stand-in for the SDK's servers (game.sdkhost.example and the other hosts the code names) and
 * the game's login server: a small HTTP server on 127.0.0.1 for tests and the start command.
 * It is not the real service. It routes by path, or by the ct/ac query on "/", keeps what it is
 * sent (accounts, codes, tokens, orders) in memory and answers from it. Point the SDK at it with
 * the system property hj.server (see JHttpClient).
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {

    /** One operation: the request's fields (query and form) in, the JSON body out. */
    public interface Op {
        String answer(Map<String, String> fields) throws Exception;
    }

    private final Map<String, Op> ops = new HashMap<>();
    private HttpServer server;
    /** The game key that signed calls are checked with. */
    public final String gameKey;
    /** Accounts by user name, each a map of its fields (uid, username, password, token, phone, ...). */
    public final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    /** The value of the server_time header. */
    public long serverTime = System.currentTimeMillis() / 1000;
    /** Logins the SDK's login stand-in issued: login code -> uid, read once by the game's login server. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** uid -> the token of that uid's current login. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** The cookies of the request answered on this thread, and the Set-Cookie values its answer gives. */
    private final ThreadLocal<Map<String, String>> cookies = new ThreadLocal<>();
    private final ThreadLocal<List<String>> setCookies = ThreadLocal.withInitial(ArrayList::new);

    public SdkServer(String gameKey) {
        this.gameKey = gameKey;
        route("/time.php", fields -> "");
        PayOps.register(this);
        GameOps.register(this);
        UserOps.register(this);
        SafeOps.register(this);
        AccountOps.register(this);
    }

    /** key: a path such as "/time.php", or "ct/ac" for the operations on "/" ("ct/ac&do=x" for an older do= form there). */
    public void route(String key, Op op) {
        ops.put(key, op);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base address, http://127.0.0.1:PORT. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        cookies.set(new LinkedHashMap<>());
        parse(String.join("&", ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())).replace("; ", "&"), cookies.get());
        parse(ex.getRequestURI().getRawQuery(), fields);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), fields);
        String path = ex.getRequestURI().getPath();
        String key = path.equals("/") ? fields.get("ct") + "/" + fields.get("ac") : path;
        Op op = ops.getOrDefault(key + "&do=" + fields.get("do"), ops.get(key));
        int status = 200;
        String body;
        try {
            body = op == null ? null : op.answer(fields);
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            status = 404;
            body = "";
        }
        exactHeader(ex, "server_time", String.valueOf(serverTime));
        ex.getResponseHeaders().put("Set-Cookie", new ArrayList<>(setCookies.get()));
        setCookies.get().clear();
        ex.getResponseHeaders().add("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Adds a header under its exact name: Headers would send "Server_time", and the SDK compares
     * "server_time" exactly. Needs --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED.
     */
    @SuppressWarnings("unchecked")
    private static void exactHeader(HttpExchange ex, String name, String value) {
        try {
            Field map = Headers.class.getDeclaredField("map");
            map.setAccessible(true);
            ((Map<String, List<String>>) map.get(ex.getResponseHeaders())).put(name, new ArrayList<>(Collections.singletonList(value)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            ex.getResponseHeaders().add(name, value);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** True when fields carry sign = md5(gameKey + the other fields sorted by name as k=v&k=v). */
    public boolean signed(Map<String, String> fields) {
        String[] keys = fields.keySet().stream()
                .filter(k -> !k.equals("sign") && !k.equals("ct") && !k.equals("ac"))
                .toArray(String[]::new);
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(fields.get(k));
        }
        return md5(gameKey + sb).equals(fields.get("sign"));
    }

    /** Sends a Set-Cookie with the answer the operation is giving on this thread. */
    public void setCookie(String cookie) {
        setCookies.get().add(cookie);
    }

    /** The account whose uid and token the fields carry (else the request's cookies), or null. */
    public Map<String, Object> session(Map<String, String> fields) {
        if (!fields.containsKey("token")) {
            fields = cookies.get();
        }
        for (Map<String, Object> a : accounts.values()) {
            if (String.valueOf(a.get("uid")).equals(fields.get("uid")) && a.get("token") != null
                    && a.get("token").equals(fields.get("token"))) {
                return a;
            }
        }
        return null;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"state":state,"msg":msg,"data":data}: the envelope of the ?ct=&ac= operations. */
    public static String state(int state, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("msg", msg);
        m.put("data", data);
        return JSON.toJSONString(m);
    }

    /** {"status":status,"msg":msg,...}: the envelope of the older do= operations. */
    public static String status(int status, String msg, Map<String, Object> more) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        if (more != null) {
            m.putAll(more);
        }
        return JSON.toJSONString(m);
    }

    /** A map from key, value pairs, for answers. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
