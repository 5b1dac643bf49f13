/*
 * Holds a reply's code, message and a single string; data stays null until set, so a reply without
 * data gives null from getData.
 */
package com.velroza.goldbg.model.base;

/**
 * Reply whose data is one string (an image link, a token, an encoded value).
 */
public class BaseDataStringBean {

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

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
