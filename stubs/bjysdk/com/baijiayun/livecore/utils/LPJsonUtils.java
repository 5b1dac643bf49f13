// Stand-in for the live SDK's JSON helper: parses a JSON text into an object.
package com.baijiayun.livecore.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class LPJsonUtils {

    public static JsonObject toJsonObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
