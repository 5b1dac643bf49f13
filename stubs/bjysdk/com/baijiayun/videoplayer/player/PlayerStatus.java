// Stand-in for the video SDK's player states.
package com.baijiayun.videoplayer.player;

public enum PlayerStatus {
    STATE_INITIALIZED, STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_PLAYBACK_COMPLETED, STATE_STOPPED
}
