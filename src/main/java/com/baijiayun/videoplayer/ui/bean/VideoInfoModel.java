package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

/**
 * One video of the swipe video list: its id and play token, its title and cover picture.
 */
public class VideoInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public long videoId;
    public String token;
    public String title;
    public String cover;
}
