/*
 * Tagged logger that writes error output only while the shared debug flag, set by init, is true.
 */
package com.tellerel.sdk2.utils.log;

import android.util.Log;

/** 日志工具 */
public class LogU {
    public static boolean debug;
    private final String tag;

    private LogU(String tag) {
        this.tag = tag;
    }

    /**
     * Each call creates a new instance; instances are not cached.
     */
    public static LogU getInstance(String tag) {
        return new LogU(tag);
    }

    public void e(String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
