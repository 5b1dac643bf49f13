/*
 * Maps a reply whose data is a flat list of picker entries. Each DataBean has room for a product
 * id and name, a course id, name and number, and a special id and name. One type serves every
 * level of the picker, so any field the reply leaves out stays null, and a caller must read only
 * the fields its level uses.
 */
package com.velroza.goldbg.model.product;

import java.util.List;

/**
 * The user's products, their courses or their classes: one list type for the three levels of the
 * feedback picker.
 */
public class UserBaseProductBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data array, but an empty array gives an empty list, so a check
     * for "no entries" must handle both.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String productId;
        private String name;
        private String courseId;
        private String courseName;
        /**
         * Kept as text like the ids, so comparing two values orders them by character: "10" sorts
         * before "9".
         */
        private String courseNo;
        private String specialId;
        private String specialName;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public void setCourseNo(String courseNo) {
            this.courseNo = courseNo;
        }

        public String getSpecialId() {
            return specialId;
        }

        public void setSpecialId(String specialId) {
            this.specialId = specialId;
        }

        public String getSpecialName() {
            return specialName;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }
    }
}
