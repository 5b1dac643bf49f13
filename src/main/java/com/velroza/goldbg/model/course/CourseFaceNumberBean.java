/*
 * Carries how many face-recognition and real-name checks the user has left, wrapped with a code
 * and message.
 */
package com.velroza.goldbg.model.course;

/**
 * Remaining face and real-name checks of the user.
 */
public class CourseFaceNumberBean {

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
         * Both counts default to 0 when never set, so a missing value reads the same as no checks
         * left.
         */
        private int faceRecognitionNumber;
        private int realNameNumber;

        public int getFaceRecognitionNumber() {
            return faceRecognitionNumber;
        }

        /**
         * Stores the value as given; nothing here stops it going below 0.
         */
        public void setFaceRecognitionNumber(int faceRecognitionNumber) {
            this.faceRecognitionNumber = faceRecognitionNumber;
        }

        public int getRealNameNumber() {
            return realNameNumber;
        }

        public void setRealNameNumber(int realNameNumber) {
            this.realNameNumber = realNameNumber;
        }
    }
}
