/*
 * Holds a reply listing every break-through section of a course, each DataBean carrying the
 * section name, a person count, rounds passed, attempts left and whether the section is open. The
 * list is null if the reply has no data.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * The break-through sections of a course with the user's state in each.
 */
public class CourseAllEmigratedListBean {

    private int code;
    private String message;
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

        private String section;
        private int personNum;
        /**
         * Rounds already passed; the next round is this plus one.
         */
        private int emigratedNum;
        /**
         * Attempts left, as text.
         */
        private String surplus;
        /**
         * 1 when the section is open.
         */
        private int isProceed;

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public int getPersonNum() {
            return personNum;
        }

        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        /**
         * For example, emigratedNum 4 means four rounds passed and round 5 comes next.
         */
        public int getEmigratedNum() {
            return emigratedNum;
        }

        public void setEmigratedNum(int emigratedNum) {
            this.emigratedNum = emigratedNum;
        }

        /**
         * Returned as text, so it has to be parsed before any counting.
         */
        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        /**
         * Compare with 1 to test for an open section; other values are given no meaning here.
         */
        public int getIsProceed() {
            return isProceed;
        }

        public void setIsProceed(int isProceed) {
            this.isProceed = isProceed;
        }
    }
}
