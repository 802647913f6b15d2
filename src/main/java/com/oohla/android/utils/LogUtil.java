package com.oohla.android.utils;

import android.util.Log;

/**
 * 日志输出。级别：info=1 debug=2 error=3 all=4 unknown=-1
 */
public class LogUtil {

    private static final String TAG = "oohla";

    /**
     * 未设置前输出全部日志
     */
    private static int logLevel = 4;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * debug 与 all 级别输出
     */
    public static void debug(String msg) {
        // Not a threshold: levels 1 and 3 skip debug output.
        if (logLevel == 2 || logLevel == 4) {
            Log.d(TAG, msg);
        }
    }

    /**
     * info、debug 与 all 级别输出
     */
    public static void info(String msg) {
        if (logLevel == 1 || logLevel == 2 || logLevel == 4) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 除 unknown 外的级别都输出
     */
    public static void error(String msg, Throwable e) {
        // Level -1, or any value outside 1..4, silences every method.
        if (logLevel >= 1 && logLevel <= 4) {
            Log.e(TAG, msg, e);
        }
    }
}
