/*
 * Holds one numeric code and one text with plain accessors. Until they are set, the fields read as
 * 0 and null.
 */
package com.velroza.goldbg.service;

/**
 * A text message of the session socket, read by MyWsManager. Code 500 ends the session and the
 * message is shown in the logout dialog.
 */
public class MyWsManagerBean {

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
