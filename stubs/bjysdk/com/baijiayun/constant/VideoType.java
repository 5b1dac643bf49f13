// Stand-in for the video SDK's video kinds: the content itself, or an advert shown before/after it.
package com.baijiayun.constant;

public enum VideoType {
    ContentVideo, AdVideo
}
