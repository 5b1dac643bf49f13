/*
 * Prepares player settings for the playback screens: one method fills an empty marquee text with
 * the viewer's name and id from the config, and the other uses the SDK-wide screen-recording
 * switch to say whether capture must be blocked. Both are static and keep no state.
 */
package com.baijiayun.videoplayer.ui.utils;

import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

/**
 * Helpers of the playback UI.
 */
public class PBUIUtils {

    /**
     * Fills a marquee that has no text with the viewer from the config ("name id", either part may be
     * missing). A lamp with its own text is kept as it is. Returns the lamp to use.
     */
    public static LPHorseLamp checkHorseLampConfig(LPHorseLamp horseLamp, VideoPlayerConfig config) {
        // A null lamp is replaced by a new one, so the result is never null even when no config is
        // given.
        LPHorseLamp lamp = horseLamp == null ? new LPHorseLamp() : horseLamp;
        if (TextUtils.isEmpty(lamp.value) && config != null) {
            StringBuilder value = new StringBuilder();
            if (!TextUtils.isEmpty(config.userName)) {
                value.append(config.userName);
            }
            if (!TextUtils.isEmpty(config.userId)) {
                // The space goes only between two parts: name A and id 7 give "A 7", and id 7
                // alone gives "7".
                if (value.length() > 0) {
                    value.append(' ');
                }
                value.append(config.userId);
            }
            lamp.value = value.toString();
        }
        return lamp;
    }

    /**
     * True when screen recording must be blocked while this player plays (the player settings forbid it).
     */
    public static boolean disableScreenRecording(IBJYVideoPlayer player) {
        // The player is only checked for null; the answer itself comes from the global
        // BJYPlayerSDK switch.
        return player != null && !BJYPlayerSDK.enableScreenRecording;
    }
}
