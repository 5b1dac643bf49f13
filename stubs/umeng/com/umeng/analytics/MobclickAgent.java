// Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics), a service that is not rebuilt: it records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Analytics calls of the app; every one is accepted and dropped. */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onProfileSignOff() {
    }
}
