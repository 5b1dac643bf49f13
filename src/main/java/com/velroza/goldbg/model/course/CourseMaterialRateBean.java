/*
 * Holds the server reply for one image material's progress: the usual code and message, plus a
 * data part whose beforRate is a double. When the reply has no data object, getData returns null,
 * and a missing beforRate reads as 0.0.
 */
package com.velroza.goldbg.model.course;

/**
 * How far the user got in an image material, in percent.
 */
public class CourseMaterialRateBean {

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

        private double beforRate;

        public double getBeforRate() {
            return beforRate;
        }

        public void setBeforRate(double beforRate) {
            this.beforRate = beforRate;
        }
    }
}
