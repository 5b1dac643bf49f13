/*
 * Holds a response made of a status code, a message and a nested data object that names one course
 * by id and by display name; each field has a plain getter and setter with no checks or defaults
 * beyond Java's.
 */
package com.velroza.goldbg.model.course;

/**
 * The course of a product the user learnt last.
 */
public class CourseLastLearnCourseIdBean {

    private int code;
    private String message;
    /**
     * This field stays null until setData is called, so check getData() for null before reading
     * the course id or name.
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

        /**
         * The id and the name are set separately, so one can be present while the other is null.
         */
        private String lastCourseId;
        private String lastCourseName;

        public String getLastCourseId() {
            return lastCourseId;
        }

        public void setLastCourseId(String lastCourseId) {
            this.lastCourseId = lastCourseId;
        }

        public String getLastCourseName() {
            return lastCourseName;
        }

        public void setLastCourseName(String lastCourseName) {
            this.lastCourseName = lastCourseName;
        }
    }
}
