// Stand-in for the live SDK's image-text live post: its id, text (may hold HTML), time and pictures.
package com.baijiayun.livecore.models.graphiclive;

import java.util.ArrayList;
import java.util.List;

public class LPGraphicLiveContentModel {
    public String graphicId;
    public String content;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String createTime;
    public List<String> imageUrls = new ArrayList<>();
}
