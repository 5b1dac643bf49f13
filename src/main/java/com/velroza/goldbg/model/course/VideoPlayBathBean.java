/*
 * Holds a batch reply of play tokens: code and message around a plain list of token strings.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * Encrypted play tokens of several videos, in the order the ids were sent.
 */
public class VideoPlayBathBean {

    private int code;
    private String message;
    /**
     * Match tokens to videos by index: with ids sent as a, b, c, the token for b is data.get(1).
     * Null when the key is missing.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
