/*
 * Has no data field at all, so anything else in the reply is not kept by this class.
 */
package com.velroza.goldbg.model.course;

/**
 * Reply of the course real-name call; only code and message are read.
 */
public class CourseCertificationBean {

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
