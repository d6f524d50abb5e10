/*
 * Stand-in (not the real service) for the operations of the account dialogs' older forms: the
 * do=login post, the do=pwd_up password change, the QQ login page and the more-games list. The
 * older forms carry no token: their session is the uid and token cookies the QQ page set, else the
 * device (device_imei) that last logged in. Part of SdkServer.
 */
package stub;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

public class AccountOps {

    private static final Map<SdkServer, List<Map<String, Object>>> GAMES = new WeakHashMap<>();

    /** The games the stand-in lists (game_id, name, type, url); a test adds them. */
    public static synchronized List<Map<String, Object>> games(SdkServer s) {
        return GAMES.computeIfAbsent(s, k -> new ArrayList<>());
    }

    static void register(SdkServer s) {
        s.route("user/login&do=login", f -> login(s, f));
        s.route("user/modifyPwd&do=pwd_up", f -> modifyPwd(s, f));
        s.route("user/qqLogin", f -> qqPage(s, f));
        s.route("game/list", f -> {
            if (f.get("game_id") == null) {
                return SdkServer.state(0, "缺少游戏id", null);
            }
            return SdkServer.state(1, "", games(s).stream()
                    .filter(g -> !String.valueOf(g.get("game_id")).equals(f.get("game_id")))
                    .collect(Collectors.toList()));
        });
    }

    private static String login(SdkServer s, Map<String, String> f) {
        Map<String, Object> a = s.accounts.get(f.get("username"));
        if (a == null || !String.valueOf(a.get("password")).equals(f.get("password"))) {
            return SdkServer.status(0, "用户名或密码错误", null);
        }
        return loggedIn(s, a, f.get("device_imei"));
    }

    /** Starts the account's session, makes it the device's session, answers the login. */
    private static String loggedIn(SdkServer s, Map<String, Object> a, String imei) {
        for (Map<String, Object> other : s.accounts.values()) {
            if (imei != null && imei.equals(other.get("device_imei"))) {
                other.remove("device_imei");
            }
        }
        a.put("device_imei", imei);
        UserOps.startSession(s, a);
        return SdkServer.status(1, "登录成功", SdkServer.map("username", a.get("username"),
                "data", SdkServer.map("uid", a.get("uid"), "token", a.get("token"), "code", a.get("code"))));
    }

    private static String modifyPwd(SdkServer s, Map<String, String> f) {
        Map<String, Object> a = s.session(f);
        for (Map<String, Object> x : s.accounts.values()) {
            if (a == null && x.get("device_imei") != null && x.get("device_imei").equals(f.get("device_imei"))) {
                a = x;
            }
        }
        String pwd = f.get("password");
        if (a == null) {
            return SdkServer.status(0, "请先登录", null);
        } else if (!String.valueOf(a.get("password")).equals(f.get("password_old"))) {
            return SdkServer.status(0, "原密码错误", null);
        } else if (pwd == null || pwd.isEmpty() || !pwd.equals(f.get("password1"))) {
            return SdkServer.status(0, "两次输入的密码不一致", null);
        }
        a.put("password", pwd);
        return SdkServer.status(1, "修改密码成功", null);
    }

    /** The QQ login page: its script keeps the session cookie and hands the login answer to the SDK's bridge. */
    private static String qqPage(SdkServer s, Map<String, String> f) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : String.valueOf(f.get("params")).split("&")) {
            int eq = pair.indexOf('=');
            p.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        String imei = p.get("device_imei");
        String answer = SdkServer.status(0, "QQ登录参数错误", null);
        String cookie = "";
        if (p.get("gid") != null && !p.get("gid").isEmpty() && imei != null && !imei.isEmpty()) {
            String name = "qq_" + SdkServer.md5(imei).substring(0, 8);
            Map<String, Object> a = s.accounts.containsKey(name) ? s.accounts.get(name) : UserOps.account(s, name, "");
            answer = loggedIn(s, a, imei);
            cookie = "document.cookie=\"uid=" + a.get("uid") + "\";document.cookie=\"token=" + a.get("token") + "\";";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>QQ登录</title></head><body>"
                + "<p>QQ登录中...</p><script>" + cookie
                + "window.hjqq.qqCallback(" + JSON.toJSONString(answer) + ");</script></body></html>";
    }
}
