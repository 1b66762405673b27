/*
 * A static-only wrapper whose log passes priority, tag and message unchanged to
 * android.util.Log.println; the private constructor blocks instances.
 */
package com.dradero.tlplib.logging;

public final class Log {
    private Log() {}

    /**
     * Writes msg to Android's log with the given priority (android.util.Log.ERROR, ...) and tag.
     */
    public static void log(int priority, String tag, String msg) {
        android.util.Log.println(priority, tag, msg);
    }
}
