package com.velroza.goldbg.model.live;

/**
 * Reply of the live log refresh; only code and message are read.
 */
public class LiveLastLiveLogBean {

    private int code;
    private String message;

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
}
