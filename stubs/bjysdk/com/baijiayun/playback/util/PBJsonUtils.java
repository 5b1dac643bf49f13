// Stand-in for the playback SDK's JSON helper: the shared Gson instance.
package com.baijiayun.playback.util;

import com.google.gson.Gson;

public class PBJsonUtils {
    public static final Gson gson = new Gson();
}
