/*
 * Gives the room's movable items one view to hand around, as RouterViewModel's full-screen and
 * max-screen posts do.
 */
package com.baijiayun.liveuibase.speaklist;

import android.view.View;

/**
 * Something of the room that can be switched between its place and full screen (a video, the courseware).
 */
public interface Switchable {
    View getView();
}
