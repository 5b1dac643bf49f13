// Stand-in for WsManager (com.rabtman.wsmanager), which no registry here serves: only the members the app calls.
package com.rabtman.wsmanager.listener;

import okhttp3.Response;
import okio.ByteString;

/** Events of a WsManager connection, reported on the main thread; override the ones needed. */
public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
