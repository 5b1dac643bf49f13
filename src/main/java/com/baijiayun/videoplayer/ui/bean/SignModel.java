package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

/**
 * A sign-in point of a video: at {@code seconds} playback pauses and the sign-in prompt shows with these
 * texts (empty ones fall back to the defaults).
 */
public class SignModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int seconds;
    public String logo;
    public String title;
    public String content;
    public String btnText;
}
