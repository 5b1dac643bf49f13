/*
 * Holds a response made of a status code, a message and a nested data object whose only field is
 * an attempt id; each field has a plain getter and setter with no checks.
 */
package com.velroza.goldbg.model.course;

/**
 * The user's open homework attempt; data.id is null when there is none.
 */
public class CourseHomeworkEstimateBean {

    private int code;
    private String message;
    /**
     * This field stays null until setData is called, so check getData() for null before calling
     * getId().
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
