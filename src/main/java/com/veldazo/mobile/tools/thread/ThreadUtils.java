package com.veldazo.mobile.tools.thread;

public class ThreadUtils {
    public static void sleep(final long milliseconds) {
        try {
            // Negative values throw IllegalArgumentException; an interrupt ends the sleep early
            // and stays set for the caller.
            Thread.sleep(milliseconds);
        } catch (InterruptedException ignore) {
            Thread.currentThread().interrupt();
        }
    }
}
