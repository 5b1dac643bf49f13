/*
 * Carries the resume point inside data, so callers read getData().getCurrentTime() only after
 * checking that data is not null.
 */
package com.velroza.goldbg.model.live;

/**
 * Reply of the live log refresh: the position (seconds) the user's last log of the live left off.
 */
public class LiveLastLiveLogBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Seconds as an int, 0 by default; a player that works in milliseconds must multiply by
         * 1000, so 90 becomes 90000.
         */
        private int currentTime;

        public int getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(int currentTime) {
            this.currentTime = currentTime;
        }
    }
}
