/*
 * Repeatedly runs the main looper's queued work and checks a condition, returning once it holds or
 * failing after ten seconds.
 */
package com.talrovia.testsupport;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a condition holds (Retrofit answers arrive from OkHttp threads). */
public final class Poll {
    private Poll() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before each check lets callbacks posted from background threads run first.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // The short sleep gives those threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
