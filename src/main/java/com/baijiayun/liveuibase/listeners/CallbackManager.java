/*
 * Keeps one process-wide holder for the app's room callbacks: the app sets a room-state listener
 * and a shop callback, and room code fetches them through getInstance. Each setter replaces the
 * earlier value, and a getter returns null until something has been set.
 */
package com.baijiayun.liveuibase.listeners;

/**
 * Holds the app's callbacks for the live room: one room-state listener and one shop callback. Setting one
 * replaces the one before.
 */
public class CallbackManager {

    /**
     * Created eagerly when the class loads, so every caller shares this one object.
     */
    private static final CallbackManager INSTANCE = new CallbackManager();

    private LPRoomListener.LPRoomStateListener roomStateListener;
    private LPLiveShowRoomListener.LPShopProductCallback shopProductCallback;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public LPRoomListener.LPRoomStateListener getRoomStateListener() {
        return roomStateListener;
    }

    public void setRoomStateListener(LPRoomListener.LPRoomStateListener roomStateListener) {
        this.roomStateListener = roomStateListener;
    }

    public LPLiveShowRoomListener.LPShopProductCallback getShopProductCallback() {
        return shopProductCallback;
    }

    public void setShopProductCallback(LPLiveShowRoomListener.LPShopProductCallback shopProductCallback) {
        this.shopProductCallback = shopProductCallback;
    }
}
