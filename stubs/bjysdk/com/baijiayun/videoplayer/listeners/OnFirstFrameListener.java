// Stand-in for the video SDK's first-frame listener: told when the opened video shows its first picture.
package com.baijiayun.videoplayer.listeners;

public interface OnFirstFrameListener {
    void onFirstFrame();
}
