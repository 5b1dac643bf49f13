/*
 * Thin wrappers over android.util.Log, where the one-argument forms use the fixed tag.
 * String.valueOf turns a null message into the text "null" rather than passing null on.
 */
package com.baijiayun.bjyutils.log;

import android.util.Log;

/**
 * Log lines of the live and playback UI.
 */
public class LPLogger {

    private static final String TAG = "LPLogger";

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
