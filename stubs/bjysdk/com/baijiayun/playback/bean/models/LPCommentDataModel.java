// Stand-in for the playback SDK's comment page: the comments of one page and the total count.
package com.baijiayun.playback.bean.models;

import java.util.ArrayList;
import java.util.List;

public class LPCommentDataModel {
    public int total;
    public List<LPCommentItemModel> comments = new ArrayList<>();

    public static class LPCommentItemModel {
        public String id;
        public String name;
        public String avatar;
        public String comment;
        public String updateTime;
        public boolean isTop;
        public boolean isLike;
        /** True when the asking user wrote it (only they may delete it). */
        public boolean currentUserComment;
    }
}
