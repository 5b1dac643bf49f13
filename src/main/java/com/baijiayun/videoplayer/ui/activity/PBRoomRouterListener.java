package com.baijiayun.videoplayer.ui.activity;

/**
 * What a playback panel may ask of the screen that shows it.
 */
public interface PBRoomRouterListener {
}
