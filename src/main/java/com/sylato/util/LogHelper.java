/*
 * Thin wrapper over android.util.Log that falls back to the default tag when the caller's tag is
 * null or empty.
 */
package com.sylato.util;

import android.util.Log;

/**
 * 日志输出，统一使用 "findcampro" 作为默认标签
 */
public class LogHelper {
    private static final String TAG = "findcampro";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag(tag), msg);
    }

    //画面切换的提示输出
    public static void tipOutPut_FrameChange(String cls, String msg) {
        // Always uses the default tag and prefixes the class name, e.g. "Player: switched".
        Log.d(TAG, cls + ": " + msg);
    }

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? TAG : tag;
    }
}
