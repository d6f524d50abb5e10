/*
 * Stand-in for the SDK server's pay&ac=preOrder, user&ac=active and user&ac=role, not the real
 * service. preOrder places (or finds) the order of the game's order number; the billing service is
 * not rebuilt, so an order stays unpaid until a test calls setPaid. active and role check the sign
 * and the server time and keep what they were sent.
 */
package stub;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayOps {

    /** The latest started server's orders by cp_order_num, activations and role reports. */
    public static volatile Map<String, Map<String, Object>> orders;
    public static volatile List<Map<String, String>> actives, roles;

    static void register(SdkServer s) {
        Map<String, Map<String, Object>> serverOrders = orders = new ConcurrentHashMap<>();
        List<Map<String, String>> serverActives = actives = new CopyOnWriteArrayList<>();
        List<Map<String, String>> serverRoles = roles = new CopyOnWriteArrayList<>();
        s.route("pay/preOrder", f -> {
            String cp = f.get("cp_order_num"), fee = f.get("total_fee"), type = f.get("pay_type");
            if (empty(f.get("uid")) || empty(f.get("game_id")) || empty(cp) || fee == null
                    || !fee.matches("[1-9][0-9]*")) {
                return SdkServer.state(0, "订单信息不完整", null);
            }
            if (type == null || !type.matches("wxpay|alipay|platform|yinlian")) {
                return SdkServer.state(0, "不支持的支付方式", null);
            }
            Map<String, Object> order = serverOrders.computeIfAbsent(cp, k -> SdkServer.map("pt_order_num", "PT" + (serverOrders.size() + 1),
                    "cp_order_num", cp, "uid", f.get("uid"), "game_id", f.get("game_id"), "role_id", f.get("role_id"),
                    "role_name", f.get("role_name"), "create_time", UserOps.now(), "total_fee", fee, "is_pay", 0));
            if (!order.get("uid").equals(f.get("uid")) || !order.get("total_fee").equals(fee)) {
                return SdkServer.state(0, "订单信息不符", null);
            }
            order.put("pay_type", type);
            boolean paid = order.get("is_pay").equals(1);
            return SdkServer.state(1, paid ? "支付成功" : "订单未支付", order);
        });
        s.route("user/active", f -> report(s, f, "uuid", serverActives));
        s.route("user/role", f -> report(s, f, "role_id", serverRoles));
    }

    /** Test only: the billing service reports the order of this cp_order_num paid. */
    public static void setPaid(String cpOrderNum) {
        orders.get(cpOrderNum).put("is_pay", 1);
    }

    private static String report(SdkServer s, Map<String, String> f, String need, List<Map<String, String>> into) {
        if (!s.signed(f)) {
            return SdkServer.state(0, "签名错误", null);
        }
        if (!String.valueOf(s.serverTime).equals(f.get("time"))) {
            return SdkServer.state(0, "时间戳无效", null);
        }
        if (empty(f.get(need)) || empty(f.get("game_id"))) {
            return SdkServer.state(0, "参数不完整", null);
        }
        into.add(f);
        return SdkServer.state(1, "ok", null);
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
