/*
 * Holds a reply with two screen protection flags in a nested DataBean, one for screenshots and one
 * for recording, each set on its own.
 */
package com.velroza.goldbg.model.base;

/**
 * The agency's screen protection: whether screenshots and screen recording are blocked.
 */
public class PreventBean {

    private int code;
    private String message;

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

    /**
     * Null when the reply carries no data; the flags themselves default to false, meaning no
     * protection when a field is missing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean preventScreenshot;
        /**
         * Independent of preventScreenshot; either, both or neither may be true.
         */
        private boolean preventRecording;

        public boolean isPreventScreenshot() {
            return preventScreenshot;
        }

        public void setPreventScreenshot(boolean preventScreenshot) {
            this.preventScreenshot = preventScreenshot;
        }

        public boolean isPreventRecording() {
            return preventRecording;
        }

        public void setPreventRecording(boolean preventRecording) {
            this.preventRecording = preventRecording;
        }
    }
}
