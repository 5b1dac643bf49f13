/*
 * Holds only the status of a teacher details reply as code and message; other keys in the reply
 * have no field here and are not kept.
 */
package com.velroza.goldbg.model.course;

/**
 * Reply of the older teacher details call; only code and message are read.
 */
public class CourseTeacherProductBean {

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
