/*
 * Holds the reply to saving a break-through round: a code and message around a DataBean with the
 * participant count, the user's success figure and the percent beaten. Only DataBean implements
 * Serializable, so the inner object can travel as an extra but the envelope cannot.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;

/**
 * Result of a saved break-through round; data is passed to the result screen as a Serializable
 * extra.
 */
public class CourseEmigratedSaveBean {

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

    /**
     * This class is static, so it holds no reference to the outer bean, which is not Serializable;
     * serializing it copies only its three ints.
     */
    public static class DataBean implements Serializable {

        /**
         * Participants.
         */
        private int count;
        /**
         * No unit or range is enforced here; like the other ints, it stays 0 if the response never
         * sets it.
         */
        private int succeedNum;
        /**
         * Share of users beaten, in percent.
         */
        private int defeatNum;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSucceedNum() {
            return succeedNum;
        }

        public void setSucceedNum(int succeedNum) {
            this.succeedNum = succeedNum;
        }

        public int getDefeatNum() {
            return defeatNum;
        }

        public void setDefeatNum(int defeatNum) {
            this.defeatNum = defeatNum;
        }
    }
}
