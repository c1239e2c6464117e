/*
 * Advances Robolectric's paused main looper in 50 ms steps, sleeping 5 ms of real time between
 * steps so other threads can post back to it, then runs whatever is still due.
 */
package com.belleria.cinnamon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/** Lets the app's background tasks and main-thread posts run, as time passes on a device. */
public final class Settle {

    private Settle() {
    }

    /** Runs main-thread work, delayed posts up to the given time, and waits for AsyncTasks' threads. */
    public static void forMillis(long millis) {
        long step = 50;
        // The loop runs while passed <= millis, so it does one step more than millis / 50:
        // forMillis(1000) makes 21 steps and 1050 ms of looper time.
        for (long passed = 0; passed <= millis; passed += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and skips the remaining steps and
                // the final idle.
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
