// Stand-in for the video SDK's render aspect modes; nothing is rendered.
package com.baijiayun.videoplayer.render;

public enum AspectRatio {
    AspectRatio_FIT_PARENT, AspectRatio_FILL_PARENT
}
