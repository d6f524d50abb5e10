/*
 * Stand-in for the account operations of the login screens (not the real service): user&ac=init,
 * reg (reg_type 1 with a name and password, 2 with a phone and an SMS code), verity (SMS codes),
 * login, resetPwd (by phone code, or by security question and answer) and the e-mail recovery
 * steps (user&ac=email, do=email, step 2/3/4/6). Accounts live in SdkServer.accounts; a login or
 * registration gives the account a fresh token and login code (also in SdkServer.tokens/codes).
 */
package stub;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserOps {

    /** Codes issued, by "reg:PHONE", "find:PHONE" or "email:USERNAME"; a test reads them here. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String NAME = "^[A-Za-z0-9_]{4,20}$";
    private static final String PHONE = "^1[3-9]\\d{9}$";
    private static final String PASSWORD = "^[A-Za-z0-9_]{6,20}$";

    private final SdkServer s;
    /** The account whose e-mail recovery is under way, and whether its code was given back. */
    private Map<String, Object> emailAccount;
    private boolean emailChecked;

    private UserOps(SdkServer s) {
        this.s = s;
    }

    static void register(SdkServer s) {
        UserOps u = new UserOps(s);
        s.route("user/init", u::init);
        s.route("user/reg", u::reg);
        s.route("user/verity", u::verity);
        s.route("user/login", u::login);
        s.route("user/resetPwd", u::resetPwd);
        s.route("user/email", u::email);
    }

    /** Adds an account (uid, username, password) to the stand-in and returns its fields. */
    public static Map<String, Object> account(SdkServer s, String username, String password) {
        synchronized (s.accounts) {
            Map<String, Object> a = SdkServer.map("uid", String.valueOf(10001 + s.accounts.size()),
                    "username", username, "password", password);
            s.accounts.put(username, a);
            return a;
        }
    }

    private String init(Map<String, String> f) {
        if (!s.signed(f)) {
            return SdkServer.state(0, "签名错误", null);
        }
        String name;
        do {
            name = "hj" + (100000 + RANDOM.nextInt(900000));
        } while (s.accounts.containsKey(name));
        return SdkServer.state(1, "", SdkServer.map("username", name, "password", random(8)));
    }

    private String reg(Map<String, String> f) {
        if (!s.signed(f)) {
            return SdkServer.state(0, "签名错误", null);
        }
        String name = f.get("username");
        String password = f.get("password");
        if ("2".equals(f.get("reg_type"))) {
            String code = codes.get("reg:" + name);
            if (code == null || !code.equals(f.get("verity"))) {
                return SdkServer.state(0, "验证码错误", null);
            }
            codes.remove("reg:" + name);
            Map<String, Object> a = byPhone(name);
            if (a == null && s.accounts.containsKey(name)) {
                return SdkServer.state(0, "用户名已存在", null);
            } else if (a == null) {
                a = account(s, name, password);
                a.put("phone", name);
            }
            return loggedIn(a, "登录成功");
        }
        if (name == null || !name.matches(NAME) || password == null || !password.matches(PASSWORD)) {
            return SdkServer.state(0, "用户名或密码格式不正确", null);
        }
        if (s.accounts.containsKey(name)) {
            return SdkServer.state(0, "用户名已存在", null);
        }
        return loggedIn(account(s, name, password), "注册成功");
    }

    private String verity(Map<String, String> f) {
        if (!s.signed(f)) {
            return SdkServer.state(0, "签名错误", null);
        }
        String phone = f.get("phone");
        String type = f.get("type");
        if (phone == null || !phone.matches(PHONE)) {
            return SdkServer.state(0, "手机号码格式不正确", null);
        }
        if ("find".equals(type) && byPhone(phone) == null) {
            return SdkServer.state(0, "该手机号未绑定账号", null);
        }
        // Unlike a real SMS service, this stub sends no message even though it replies that the
        // code was sent: the six-digit code only goes into codes under type:phone, and it replaces
        // any earlier code for that key.
        codes.put(type + ":" + phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return SdkServer.state(1, "验证码已发送", null);
    }

    private String login(Map<String, String> f) {
        if (!s.signed(f)) {
            return SdkServer.state(0, "签名错误", null);
        }
        Map<String, Object> a = s.accounts.get(f.get("username"));
        if (a == null || !a.get("password").equals(f.get("password"))) {
            return SdkServer.state(0, "用户名或密码错误", null);
        }
        return loggedIn(a, "登录成功");
    }

    private String resetPwd(Map<String, String> f) {
        if (!s.signed(f)) {
            return SdkServer.state(0, "签名错误", null);
        }
        String password = f.get("password");
        Map<String, Object> a;
        if (f.containsKey("phone")) {
            String code = codes.get("find:" + f.get("phone"));
            if (code == null || !code.equals(f.get("verity"))) {
                return SdkServer.state(0, "验证码错误", null);
            }
            codes.remove("find:" + f.get("phone"));
            a = byPhone(f.get("phone"));
        } else {
            a = s.accounts.get(f.get("username"));
            if (a == null || a.get("question") == null || !a.get("question").equals(f.get("question"))
                    || !a.get("answer").equals(f.get("answer"))) {
                return SdkServer.state(0, "密保问题或答案错误", null);
            }
        }
        if (a == null || password == null || !password.matches(PASSWORD)) {
            return SdkServer.state(0, "密码修改失败", null);
        }
        a.put("password", password);
        return SdkServer.state(1, "密码修改成功", null);
    }

    /** The e-mail steps carry no account: the stand-in keeps the one begun by step 2. */
    private synchronized String email(Map<String, String> f) {
        switch (String.valueOf(f.get("step"))) {
            case "2":
                Map<String, Object> a = s.accounts.get(f.get("username"));
                emailAccount = a;
                emailChecked = false;
                if (a == null || a.get("email") == null) {
                    return SdkServer.status(0, "没有绑定邮箱", null);
                }
                return SdkServer.status(1, "", SdkServer.map("email", a.get("email")));
            case "3":
                if (emailAccount == null || emailAccount.get("email") == null) {
                    return SdkServer.status(0, "请先输入账号", null);
                }
                codes.put("email:" + emailAccount.get("username"), random(6));
                return SdkServer.status(1, "验证码已发送至邮箱", null);
            case "4":
                String code = emailAccount == null ? null : codes.get("email:" + emailAccount.get("username"));
                emailChecked = code != null && code.equals(f.get("captcha"));
                return emailChecked ? SdkServer.status(1, "", null) : SdkServer.status(0, "验证码错误", null);
            case "6":
                String password = f.get("password");
                if (!emailChecked || password == null || !password.equals(f.get("password2"))
                        || !password.matches(PASSWORD)) {
                    return SdkServer.status(0, "密码修改失败", null);
                }
                emailAccount.put("password", password);
                codes.remove("email:" + emailAccount.get("username"));
                emailAccount = null;
                emailChecked = false;
                return SdkServer.status(1, "修改成功", null);
            default:
                return null;
        }
    }

    private Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> a : s.accounts.values()) {
            if (phone != null && phone.equals(a.get("phone"))) {
                return a;
            }
        }
        return null;
    }

    /** Gives the account a fresh token and login code (also in SdkServer.tokens/codes), its session cookie and its last_login_time. */
    static void startSession(SdkServer s, Map<String, Object> a) {
        a.put("last_login_time", now());
        a.put("token", random(32));
        a.put("code", random(16));
        s.tokens.put((String) a.get("uid"), (String) a.get("token"));
        s.codes.put((String) a.get("code"), (String) a.get("uid"));
        s.setCookie("uid=" + a.get("uid"));
        s.setCookie("token=" + a.get("token"));
    }

    /** A new session for the account, and the login answer. */
    private String loggedIn(Map<String, Object> a, String msg) {
        startSession(s, a);
        return SdkServer.state(1, msg, SdkServer.map("uid", a.get("uid"), "username", a.get("username"),
                "token", a.get("token"), "code", a.get("code"),
                "auth", String.valueOf(a.get("real_name") != null), "phone", String.valueOf(a.get("phone") != null)));
    }

    /** The time as the server writes it, yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String random(int n) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
