// Stand-in for the video SDK's global player settings: plain static flags read by the player widget and PBUIUtils.
package com.baijiayun;

import com.baijiayun.videoplayer.bean.VideoItem;

public class BJYPlayerSDK {
    /** Watermark shown over players; null means none. */
    public static VideoItem.WaterMark waterMark;
    /** False blocks screenshots from the player's controller. */
    public static boolean enableScreenshot = true;
    /** False makes PBUIUtils.disableScreenRecording answer true (the window gets FLAG_SECURE). */
    public static boolean enableScreenRecording = true;
    /** Set while the swipe video list is the playing screen. */
    public static boolean isVideoList;
}
