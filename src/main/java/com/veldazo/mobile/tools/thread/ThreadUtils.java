package com.veldazo.mobile.tools.thread;

public class ThreadUtils {
    public static void sleep(final long milliseconds) {
        try {
            // Negative values throw IllegalArgumentException; an interrupt just ends the sleep
            // early.
            Thread.sleep(milliseconds);
        } catch (InterruptedException ignore) {
        }
    }
}
