/*
 * Holds a teacher profile reply: code and message around data. Data carries the teacher's name,
 * degree, school, academy, achievement text and image, plus the rows of products they teach. The
 * rows reuse the row type of CourseTeacherProductV2PageBean, so rows from either reply have the
 * same Java type. Any change to that row class also changes what is read here.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * A teacher's details and the products they teach.
 */
public class CourseTeacherProductV2Bean {

    /**
     * Reply status; 0 when the key is missing.
     */
    private int code;
    private String message;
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
         * All profile fields are text, and any may be null when the reply leaves that key out.
         */
        private String teacherName;
        private String degree;
        private String graduatedFrom;
        private String academy;
        private String achievement;
        private String teacherImage;
        /**
         * The products of the teacher, or null when the key is missing, so check before iterating.
         */
        private List<CourseTeacherProductV2PageBean.DataBean.RowsBean> rows;

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getGraduatedFrom() {
            return graduatedFrom;
        }

        public void setGraduatedFrom(String graduatedFrom) {
            this.graduatedFrom = graduatedFrom;
        }

        public String getAcademy() {
            return academy;
        }

        public void setAcademy(String academy) {
            this.academy = academy;
        }

        public String getAchievement() {
            return achievement;
        }

        public void setAchievement(String achievement) {
            this.achievement = achievement;
        }

        public String getTeacherImage() {
            return teacherImage;
        }

        public void setTeacherImage(String teacherImage) {
            this.teacherImage = teacherImage;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it change this bean.
         */
        public List<CourseTeacherProductV2PageBean.DataBean.RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<CourseTeacherProductV2PageBean.DataBean.RowsBean> rows) {
            this.rows = rows;
        }
    }
}
