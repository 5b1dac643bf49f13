/*
 * Holds the upload reply with data as an untyped Object, so nothing about the upload result beyond
 * code and message has a typed shape here.
 */
package com.velroza.goldbg.model.base;

/**
 * Reply of an image upload to the backend. Callers read only the code and message.
 */
public class UploadImageBean {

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
