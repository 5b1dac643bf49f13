// Stand-in for the video SDK's video description: what the player
// opened, its length and its subtitle tracks (none here, nothing is decoded).
package com.baijiayun.videoplayer.bean;

import com.baijiayun.constant.VideoType;
import com.baijiayun.livebase.context.LPConstants;

import java.util.ArrayList;
import java.util.List;

public class VideoItem {
    public long videoId;
    public String title;
    /** The play token the video was loaded with. */
    public String token;
    /** Length in seconds. */
    public int duration;
    public VideoType type = VideoType.ContentVideo;
    /** True when the video comes with slides and timed text (see tripartiteScreen). */
    public boolean hasTripartiteScreen;
    public TripartiteScreen tripartiteScreen;
    /** Picture shown while only the sound plays. */
    public String audioModeCover;
    private final List<SubtitleItem> subtitleItemList = new ArrayList<>();

    public List<SubtitleItem> getSubtitleItemList() {
        return subtitleItemList;
    }

    public static class SubtitleItem {
        public String url;
    }

    public static class WaterMark {
        public LPConstants.LPPosition pos;
        public String url;
    }
}
