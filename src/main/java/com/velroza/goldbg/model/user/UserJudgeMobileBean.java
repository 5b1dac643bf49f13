/*
 * Holds the mobile lookup reply, whose data is a single boolean, not an object.
 */
package com.velroza.goldbg.model.user;

/**
 * Reply of the mobile lookup: data is true when an account with the number exists.
 */
public class UserJudgeMobileBean {

    private int code;
    private String message;
    /**
     * A boolean, so a reply without data reads as false, the same as no account.
     */
    private boolean data;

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

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
