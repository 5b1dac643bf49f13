// Stand-in for the live SDK's global room settings: plain static flags the room screen reads.
package com.baijiayun.livecore;

import com.baijiayun.livebase.models.LPHorseLamp;

public class LiveSDK {
    /** Marquee shown in the room; null or an empty value means none. */
    public static LPHorseLamp horseLamp;
    public static boolean showUserList = true;
    public static boolean showUserCount = true;
    /** False (either one) makes the room window secure (FLAG_SECURE). */
    public static boolean enableScreenshot = true;
    public static boolean enableScreenRecording = true;
    /** Whether the room's sound goes on while the app is in the background. */
    public static boolean isAudioBackOpen;
}
