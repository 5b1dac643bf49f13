// Stand-in for WsManager (com.rabtman.wsmanager), which no registry here serves: only the members the app calls.
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A WebSocket connection on OkHttp's WebSocket. startConnect opens it; the listener hears
 * open / message / closing / closed / failure on the main thread. With needReconnect, a
 * connection that fails or is closed by the server is opened again after a delay that grows
 * with each try (10 s more per try, at most 120 s), and onReconnect is reported. stopConnect
 * closes it for good.
 */
public class WsManager {

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_RECONNECT = 3;

    private static final long RECONNECT_STEP_MILLIS = 10_000;
    private static final long RECONNECT_MAX_MILLIS = 120_000;

    private final String wsUrl;
    private final boolean needReconnect;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private WebSocket webSocket;
    private WsStatusListener listener;
    private int state = STATE_DISCONNECTED;
    private boolean manualClose;
    private int reconnectCount;

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReconnect();
            }
            connect();
        }
    };

    private WsManager(Builder builder) {
        this.wsUrl = builder.wsUrl;
        this.needReconnect = builder.needReconnect;
        this.client = builder.client;
    }

    public void setWsStatusListener(WsStatusListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isWsConnected() {
        return state == STATE_CONNECTED;
    }

    public void startConnect() {
        manualClose = false;
        connect();
    }

    public void stopConnect() {
        manualClose = true;
        mainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
        WebSocket socket;
        synchronized (this) {
            socket = webSocket;
            state = STATE_DISCONNECTED;
        }
        if (socket != null && !socket.close(1000, "normal close")) {
            socket.cancel();
        }
    }

    /** Sends the text; false when not connected or OkHttp did not take it. */
    public boolean sendMessage(String message) {
        WebSocket socket;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return false;
            }
            socket = webSocket;
        }
        return socket != null && socket.send(message);
    }

    private synchronized void connect() {
        if (state == STATE_CONNECTED || state == STATE_CONNECTING) {
            return;
        }
        state = STATE_CONNECTING;
        if (client == null) {
            client = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }
        if (webSocket != null) {
            webSocket.cancel();
        }
        Request request = new Request.Builder().url(wsUrl).build();
        webSocket = client.newWebSocket(request, socketListener);
    }

    private void tryReconnect() {
        // The library's WsManager first checks, through the Builder's context, that a network is
        // available, and stays disconnected if not. This stub never reads that context and
        // schedules the retry regardless.
        if (!needReconnect || manualClose) {
            return;
        }
        synchronized (this) {
            state = STATE_RECONNECT;
        }
        reconnectCount++;
        long delay = Math.min(reconnectCount * RECONNECT_STEP_MILLIS, RECONNECT_MAX_MILLIS);
        mainHandler.removeCallbacks(reconnectRunnable);
        mainHandler.postDelayed(reconnectRunnable, delay);
    }

    private synchronized boolean isCurrent(WebSocket socket) {
        return socket == webSocket;
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket socket, final Response response) {
            synchronized (WsManager.this) {
                if (socket != webSocket) {
                    return;
                }
                state = STATE_CONNECTED;
            }
            reconnectCount = 0;
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final String text) {
            if (!isCurrent(socket)) {
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final ByteString bytes) {
            if (!isCurrent(socket)) {
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(bytes);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket socket, final int code, final String reason) {
            if (!isCurrent(socket)) {
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClosing(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket socket, final int code, final String reason) {
            synchronized (WsManager.this) {
                if (socket != webSocket) {
                    return;
                }
                state = STATE_DISCONNECTED;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClosed(code, reason);
                    }
                    tryReconnect();
                }
            });
        }

        @Override
        public void onFailure(WebSocket socket, final Throwable t, final Response response) {
            synchronized (WsManager.this) {
                if (socket != webSocket) {
                    return;
                }
                state = STATE_DISCONNECTED;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(t, response);
                    }
                    tryReconnect();
                }
            });
        }
    };

    public static final class Builder {
        private final Context context;
        private String wsUrl;
        private boolean needReconnect = true;
        private OkHttpClient client;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
