/*
 * Lazily creates one ConsoleConfigManager under a class lock and hands out its single
 * ConsoleConfig, so every caller reads the same settings object.
 */
package com.velroza.goldbg.common;

import android.content.Context;

/**
 * Holds the face capture settings (ConsoleConfig) of the identity check, one instance for the app.
 */
public class ConsoleConfigManager {
    private static ConsoleConfigManager sInstance;

    private final ConsoleConfig mConfig;

    private ConsoleConfigManager(Context context) {
        mConfig = new ConsoleConfig();
    }

    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is passed on, so the static instance keeps no Activity.
            sInstance = new ConsoleConfigManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public ConsoleConfig getConfig() {
        return mConfig;
    }
}
