// Stand-in for MMKV (com.tencent.mmkv): the served library is native code that cannot load under Robolectric; this plain stand-in keeps values in memory for the life of the process.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

/** Key-value store; the default instance is shared by the whole process. */
public class MMKV {

    private static MMKV defaultInstance;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV() {
    }

    /**
     * Works without MMKV.initialize, unlike the library, whose defaultMMKV throws
     * IllegalStateException until initialize has run.
     */
    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            defaultInstance = new MMKV();
        }
        return defaultInstance;
    }

    public synchronized boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
