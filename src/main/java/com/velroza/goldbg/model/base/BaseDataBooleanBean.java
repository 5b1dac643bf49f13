/*
 * Holds a reply's code, message and a boolean data field that defaults to false, so a missing
 * value cannot be told apart from an explicit false.
 */
package com.velroza.goldbg.model.base;

/**
 * Reply whose data is one flag.
 */
public class BaseDataBooleanBean {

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

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
