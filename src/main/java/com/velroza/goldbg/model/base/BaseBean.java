/*
 * Plain holder a JSON reply is read into; code and message start as 0 and null until set.
 */
package com.velroza.goldbg.model.base;

/**
 * Reply envelope with no data: the code and the server's message.
 */
public class BaseBean {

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
