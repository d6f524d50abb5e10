/*
 * Stand-in for the SDK server's account-safety operations (?ct=safe&ac=...), its user-info
 * operation (?ct=user&ac=info) and the images they name, for tests. It is not the real service: it
 * reads and changes the accounts the login operations recorded in SdkServer.accounts, found by the
 * uid and token sent (SdkServer.session), and answers from them. Phone codes are kept in the account
 * ("verity_phone", "verity_code") where a test reads them as the player would read the SMS. The pay
 * records are the orders pay&ac=preOrder placed (PayOps.orders) for the session's uid and the game.
 */
package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SafeOps {

    /** The QQ group of each game (game_id → qq_group, qq_group_key, icon_rgb), as the operator set it. */
    public static final Map<String, Map<String, Object>> qqGroups = new HashMap<>();

    private static final Random random = new Random();

    /** An operation that needs the session of the uid and token sent. */
    private interface SessionOp {
        String answer(Map<String, Object> account, Map<String, String> fields);
    }

    private static SdkServer.Op session(SdkServer s, SessionOp op) {
        return fields -> {
            Map<String, Object> a = s.session(fields);
            return a == null ? SdkServer.state(0, "登录已失效，请重新登录", null) : op.answer(a, fields);
        };
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static void register(SdkServer s) {
        s.route("safe/info", session(s, (a, f) -> SdkServer.state(1, "", SdkServer.map(
                "is_vip", a.containsKey("is_vip") ? text(a.get("is_vip")) : "0",
                "last_login_time", text(a.get("last_login_time"))))));
        s.route("safe/isBind", session(s, (a, f) -> SdkServer.state(1, "", SdkServer.map(
                "is_bind", text(a.get("phone")).isEmpty() ? 0 : 1, "phone", text(a.get("phone"))))));
        s.route("safe/verity", session(s, (a, f) -> {
            if (!text(f.get("phone")).matches("1\\d{10}")) {
                return SdkServer.state(0, "手机号码格式不正确", null);
            }
            a.put("verity_phone", f.get("phone"));
            a.put("verity_code", String.valueOf(100000 + random.nextInt(900000)));
            return SdkServer.state(1, "验证码已发送", null);
        }));
        s.route("safe/bind", session(s, (a, f) -> {
            if (!text(f.get("code")).equals(a.get("verity_code")) || !text(f.get("phone")).equals(a.get("verity_phone"))) {
                return SdkServer.state(0, "验证码错误", null);
            }
            a.remove("verity_code");
            a.put("phone", f.get("phone"));
            return SdkServer.state(1, "绑定成功", null);
        }));
        s.route("safe/isRealAuth", session(s, (a, f) -> SdkServer.state(1, "", SdkServer.map(
                "real_auth", a.containsKey("id_no") ? 1 : 0, "name", text(a.get("real_name")), "id", text(a.get("id_no"))))));
        s.route("safe/realAuth", session(s, (a, f) -> {
            if (text(f.get("name")).isEmpty() || !text(f.get("id_no")).matches("\\d{17}[\\dXx]")) {
                return SdkServer.state(0, "姓名或身份证号不正确", null);
            }
            a.put("real_name", f.get("name"));
            a.put("id_no", f.get("id_no"));
            return SdkServer.state(1, "认证成功", null);
        }));
        Map<String, Map<String, Object>> orders = PayOps.orders;
        s.route("safe/order", session(s, (a, f) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> order : orders.values()) {
                if (a.get("uid").equals(order.get("uid")) && text(order.get("game_id")).equals(f.get("game_id"))) {
                    list.add(order);
                }
            }
            return SdkServer.state(1, "", list);
        }));
        s.route("safe/modifyPwd", session(s, (a, f) -> {
            if (!text(f.get("old_pwd")).equals(a.get("password"))) {
                return SdkServer.state(0, "原密码错误", null);
            }
            if (text(f.get("new_pwd")).isEmpty()) {
                return SdkServer.state(0, "请输入新密码", null);
            }
            a.put("password", f.get("new_pwd"));
            return SdkServer.state(1, "修改成功", null);
        }));
        s.route("safe/quit", session(s, (a, f) -> {
            a.remove("token");
            return SdkServer.state(1, "退出成功", null);
        }));
        s.route("safe/qqGroup", fields -> {
            Map<String, Object> g = qqGroups.get(fields.get("game_id"));
            return g == null ? SdkServer.state(0, "本游戏暂无玩家群", null) : SdkServer.state(1, "", SdkServer.map(
                    "qq_group", g.get("qq_group"), "qq_group_key", g.get("qq_group_key"),
                    "icon", "https://game.sdkhost.example/icon.bmp?rgb=" + g.get("icon_rgb")));
        });
        // An icon or photo: a 1x1 BMP in the colour its address asks for, every byte below 0x80.
        s.route("/icon.bmp", fields -> {
            int rgb = Integer.parseInt(text(fields.get("rgb")), 16) & 0x7f7f7f;
            char[] bmp = new char[58];
            bmp[0] = 'B';
            bmp[1] = 'M';
            bmp[2] = 58;
            bmp[10] = 54;
            bmp[14] = 40;
            bmp[18] = 1;
            bmp[22] = 1;
            bmp[26] = 1;
            bmp[28] = 24;
            bmp[34] = 4;
            bmp[54] = (char) (rgb & 0xff);
            bmp[55] = (char) (rgb >> 8 & 0xff);
            bmp[56] = (char) (rgb >> 16);
            return new String(bmp);
        });
        // The older user-info operation answers with "status" and the account's fields at the top. The
        // SDK's GET sends no fields: the session comes in its cookie, which SdkServer.session reads.
        s.route("user/info", fields -> {
            Map<String, Object> a = s.session(fields);
            if (a == null) {
                return SdkServer.status(0, "请先登录", null);
            }
            return SdkServer.status(1, "", SdkServer.map("username", a.get("username"),
                    "bind_cellphone", text(a.get("phone")).isEmpty() ? 0 : 1, "phone", text(a.get("phone")),
                    "photo", text(a.get("photo")), "question", text(a.get("question")), "email", text(a.get("email"))));
        });
    }
}
