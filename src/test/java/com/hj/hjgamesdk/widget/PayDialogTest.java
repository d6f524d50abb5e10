package com.hj.hjgamesdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.text.dialog.Success_PayDialog;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.PayOps;
import stub.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    private SdkServer server;
    private PayDialog dialog;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer("key");
        System.setProperty("hj.server", server.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the order as HJGameSDK.pay builds it
        RequestParams p = new RequestParams();
        p.put("uid", "1001");
        p.put("game_id", "10001");
        p.put("package_name", "com.bririrex.games");
        p.put("package_version", "1.0");
        p.put("server_id", "s1");
        p.put("role_id", "r1");
        p.put("role_name", "勇者");
        p.put("role_level", "5");
        p.put("cp_order_num", "cp-1");
        p.put("total_fee", "600");
        p.put("ext", "cp-1");
        p.put("appstore_id", "");
        dialog = new PayDialog(activity, p);
        dialog.show();
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickMethodConfirmUnpaidThenPaidShowsSuccess() throws Exception {
        click("btn_pay");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        click("cs_pay_alipay");
        click("cs_pay_wxpay");
        assertFalse(((CheckBox) dialog.findViewById("cs_pay_alipay")).isChecked());
        assertTrue(((CheckBox) dialog.findViewById("cs_pay_wxpay")).isChecked());
        assertEquals("微信", ((TextView) dialog.findViewById("cs_pay_mode")).getText().toString());

        click("btn_pay");
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("wxpay", PayOps.orders.get("cp-1").get("pay_type"));
        assertEquals("600", PayOps.orders.get("cp-1").get("total_fee"));

        PayOps.setPaid("cp-1");
        click("btn_pay");
        await(() -> ShadowDialog.getLatestDialog() instanceof Success_PayDialog);
        assertFalse(dialog.isShowing());
        assertEquals(1, PayOps.orders.size());
    }

    @Test
    public void closeDismisses() {
        click("txt_pay_close");
        assertFalse(dialog.isShowing());
    }

    private void click(String id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
