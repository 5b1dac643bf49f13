/*
 * Holds a reply whose data is left as an untyped Object, so whatever the JSON parser builds for it
 * is kept as it is.
 */
package com.velroza.goldbg.model.base;

/**
 * Reply holding the video platform settings; it is only stored again as JSON.
 */
public class PolyvBean {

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

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
