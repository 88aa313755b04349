package com.dalvilix.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    /**
     * Always logs, whatever SHOW_LOG says.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs only when show is true, as the SHOW_LOG meta-data says.
     */
    public static void e(String tag, String msg, boolean show) {
        if (show) {
            Log.e(tag, msg);
        }
    }

    /**
     * The entry also carries the stack trace of e.
     */
    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
