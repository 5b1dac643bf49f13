// Stand-in for the video SDK's seek listener: told, in seconds, where a seek started and where it landed.
package com.baijiayun.videoplayer.listeners;

public interface OnSeekCompleteListener {
    void onSeekComplete(int fromTime, int toTime);
}
