/*
 * Keeps one process-wide WebSocket link to the server, built with WsManager over an OkHttp client.
 * getInstance hands out the single MyWsManager, init derives the socket URL from stored settings
 * and opens a self-reconnecting link, sendData writes text only while connected, and disconnect
 * stops the link. The link sits in a static field shared by all callers, and one listener object
 * receives every connection event; a text frame whose code is 500 stops the link and opens the
 * logout dialog.
 */
package com.velroza.goldbg.service;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

/**
 * describe：WebSocket连接  TCP长连接
 */
public class MyWsManager {

    private static MyWsManager wsManager;
    private static WsManager myWsManager;

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner one stops two threads that both saw null from each building one.
     */
    public static MyWsManager getInstance() {
        if (wsManager == null) {
            synchronized (MyWsManager.class) {
                if (wsManager == null) {
                    wsManager = new MyWsManager();
                }
            }
        }
        return wsManager;
    }

    /**
     * 初始化WebSocket连接
     */
    public void init(Context application, long id) {
        // The link of an earlier init is closed first: left open, it would get the server's code
        // 500 when this one joins, and its listener would log this session out.
        disconnect();
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("userId", SPStaticUtils.getString("userId"));
        infoMap.put("uuid", TimeUtils.getNowMills() + "");
        GsonUtils.toJson(infoMap);
        String baseUrl = SPStaticUtils.getString("baseUrl");
        String wsScheme = baseUrl.startsWith("https:") ? "wss:" : "ws:";
        String wsUrl = wsScheme + baseUrl.replace("http:", "").replace("https:", "") + "websocket/" + SPStaticUtils.getString("userId") + "/" + id;
        LogUtils.e("TCP:" + wsUrl);
        try {
            // OkHttp sends a WebSocket ping every 5 seconds, and needReconnect(true) has WsManager
            // reopen the link after a drop, reported through onReconnect.
            myWsManager = new WsManager.Builder(application)
                    .client(
                            //心跳间隔5秒
                            new OkHttpClient().newBuilder()
                                    .pingInterval(5, TimeUnit.SECONDS)
                                    .retryOnConnectionFailure(true)
                                    .build()
                    )
                    .needReconnect(true)
                    .wsUrl(wsUrl)
                    .build();
            myWsManager.setWsStatusListener(wsStatusListener);
            myWsManager.startConnect();
        } catch (Exception e) {
            // A failure is only logged; init still returns normally and callers get no signal.
            e.printStackTrace();
            LogUtils.e("MyWsManager-----Exception");
        }
    }

    /**
     * @param text 连接发送 不发提示未连接
     */
    public void sendData(String text) {
        // Text is written only while the current link reports connected; otherwise it is dropped
        // with a log line and nothing is queued.
        if (myWsManager != null && myWsManager.isWsConnected()) {
            if (myWsManager.sendMessage(text)) {
                LogUtils.e("MyWsManager-----onOpen sendMessage", "发送成功");
            } else LogUtils.e("MyWsManager-----onOpen sendMessage", "发送失败");
        } else LogUtils.e("MyWsManager-----onOpen sendMessage", "请先连接服务器");
    }

    /**
     * 关闭连接
     */
    public void disconnect() {
        // Does nothing before the first init. The stopped manager stays in the field, so later
        // sendData calls find it not connected and drop their text.
        if (myWsManager != null)
            myWsManager.stopConnect();
    }


    /**
     * 实现监听回调的类
     */
    private final WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            LogUtils.e("MyWsManager-----onOpen", "服务器连接成功");
        }

        @Override
        public void onMessage(String text) {
            LogUtils.e("MyWsManager-----onMessage", text);
            try {
                // Every text frame is parsed as a MyWsManagerBean; a frame that fails to parse
                // throws into the catch, which shows the raw text as a toast.
                MyWsManagerBean myWsManagerBean = GsonUtils.fromJson(text, MyWsManagerBean.class);
                if (myWsManagerBean.getCode() == 500) {
                    MyWsManager.getInstance().disconnect();
                    BaseUtils.logOutDialog(myWsManagerBean.getMessage());
                }
            } catch (Exception e) {
                BaseUtils.showToast(text);
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            LogUtils.e("MyWsManager-----onMessage", bytes.toString());
        }

        @Override
        public void onReconnect() {
            LogUtils.e("MyWsManager-----onReconnect", "服务器重连接中...");
        }

        @Override
        public void onClosing(int code, String reason) {
            LogUtils.e("MyWsManager-----onClosing", "服务器连接关闭中...");
        }

        @Override
        public void onClosed(int code, String reason) {
            LogUtils.e("MyWsManager-----onClosed", "服务器连接已关闭...");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            LogUtils.e("MyWsManager-----onFailure", "服务器连接失败...");
        }
    };
}
