/*
 * Holds the invite QR reply: an envelope whose data gives a day count and the code image, both as
 * text.
 */
package com.velroza.goldbg.model.user;

/**
 * Invite QR code: days learnt and the code image as Base64.
 */
public class UserQrCodeBean {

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
         * Day count kept as text, not parsed to a number.
         */
        private String day;
        /**
         * Image data in Base64 text; it must be decoded before it can be shown.
         */
        private String qrCodeBase64;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getQrCodeBase64() {
            return qrCodeBase64;
        }

        public void setQrCodeBase64(String qrCodeBase64) {
            this.qrCodeBase64 = qrCodeBase64;
        }
    }
}
