/*
 * Polls a condition for up to 20 seconds, draining the main looper before each check so callbacks
 * posted from background threads run on the test thread; awaitToast waits for one exact latest
 * toast text.
 */
package com.hj.hjgamesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: the stand-in answers on a background thread. */
public class Await {

    public static void await(BooleanSupplier cond) throws InterruptedException {
        // Deadline of 20000 ms; past it the test fails and quotes the latest toast.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no answer in time; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
