// Stand-in for the live SDK's RTC engine definitions: the video mirror modes.
package com.baijiayun.bjyrtcengine;

public class Defines {

    public static class BJYRtcCommon {
        /** How a video is mirrored. */
        public enum VideoMirrorMode {
            AUTO_MIRROR, HORIZONTAL_MIRROR, VERTICAL_MIRROR, HORIZONTAL_VERTICAL_MIRROR
        }
    }
}
