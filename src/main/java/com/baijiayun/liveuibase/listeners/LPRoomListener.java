/*
 * Declares the callback the host app implements to learn whether entering or leaving a live room
 * worked; the error methods carry the LPError raised.
 */
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livebase.context.LPError;

/**
 * Listeners for the life of a live room.
 */
public interface LPRoomListener {

    /**
     * Told when the user enters or leaves a room; the context is the room screen.
     */
    interface LPRoomStateListener {
        void onEnterRoomSuccess(Context context);

        void onEnterRoomError(Context context, LPError error);

        void onExitRoomSuccess(Context context);

        void onExitRoomError(Context context, LPError error);
    }
}
