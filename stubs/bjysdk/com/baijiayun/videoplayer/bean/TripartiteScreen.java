// Stand-in for the video SDK's "three-pane" description of a video: the teacher video, the slides (ppt) and
// the timed text that says which slide page shows when.
package com.baijiayun.videoplayer.bean;

import java.util.ArrayList;
import java.util.List;

public class TripartiteScreen {
    public Video video = new Video();
    public PPT ppt = new PPT();
    public Txt txt = new Txt();

    public static class Video {
        public String url = "";
    }

    public static class PPT {
        /** Where the page images live: {baseUrl}/{fid}_{sn}_{page}.png. */
        public PPTUrl url = new PPTUrl();
        public String fid;
        public String sn;
    }

    public static class PPTUrl {
        public String baseUrl = "";

        /** True when the slides have an address. */
        public boolean isNotEmpty() {
            return baseUrl != null && !baseUrl.isEmpty();
        }
    }

    public static class Txt {
        public List<Content> content = new ArrayList<>();
    }

    /** From second {@code time} on, slide page {@code page} shows. */
    public static class Content {
        public int time;
        public int page;
    }
}
