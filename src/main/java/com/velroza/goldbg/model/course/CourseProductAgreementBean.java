/*
 * Holds the reply that tells whether a product needs a signed agreement before use, inside the
 * usual code, message and data envelope. The flag is an int, so a data part without check reads as
 * 0, the no-agreement case. A null data part is a separate case that callers must check on its
 * own.
 */
package com.velroza.goldbg.model.course;

/**
 * Whether a product needs a signed agreement first (check 0 = none).
 */
public class CourseProductAgreementBean {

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

        private int check;

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }
    }
}
