/*
 * Stand-in for the game's login server (https://login.example), not the real service.
 * /Api/userInfo checks sign = md5(data + signKey) and the login code in data: the SDK login
 * stand-in records each login in SdkServer.codes (code -> uid) and SdkServer.tokens (uid -> token);
 * a code is good once. /Api/checkUpdate tells a product/channel/version whether it should update
 * and passes on the ad or notice that a test set in latestVersion/updateUrl/at.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class GameOps {

    /** The game's sign key (SGGameConfig's signKey). */
    public static volatile String signKey = "sgkey";
    /** The newest version and its download url; a check from another version is told to update. */
    public static volatile String latestVersion, updateUrl;
    /** The ad or notice for everyone, e.g. {"type":"notice","notice":{...}}; null: none. */
    public static volatile String at;

    static void register(SdkServer s) {
        s.route("/Api/userInfo", f -> {
            JSONObject data = signedData(f);
            if (data == null) {
                return errno("1001", "签名错误", null);
            }
            String uid = s.codes.remove(String.valueOf(data.get("code")));
            if (uid == null) {
                return errno("1002", "登录已失效", null);
            }
            return errno("1000", "ok", SdkServer.map("user_id", uid, "access_token", s.tokens.get(uid)));
        });
        s.route("/Api/checkUpdate", f -> {
            JSONObject data = signedData(f);
            if (data == null) {
                return errno("1001", "签名错误", null);
            }
            boolean update = latestVersion != null && !latestVersion.equals(data.getString("version"));
            return errno("1000", "ok", SdkServer.map("update", update, "url", update ? updateUrl : "",
                    "at", at == null ? "" : at));
        });
    }

    /** The data JSON when sign = md5(data + signKey), else null. */
    private static JSONObject signedData(Map<String, String> f) {
        String data = f.get("data");
        if (data == null || !SdkServer.md5(data + signKey).equals(f.get("sign"))) {
            return null;
        }
        return JSON.parseObject(data);
    }

    private static String errno(String errno, String msg, Map<String, Object> data) {
        Map<String, Object> m = SdkServer.map("errno", errno, "msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return JSON.toJSONString(m);
    }
}
