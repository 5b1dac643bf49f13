/*
 * Maps the reply that gives a question's video: data carries the video id as text and the
 * encrypted play token. Both are passed on unchanged, because nothing here decodes or validates
 * them.
 */
package com.velroza.goldbg.model.question;

/**
 * Video of a question: the video id (numeric text) and its encrypted play token.
 */
public class QuestionDetailsVideoBean {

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
         * Numeric text stored as a String; turning it into a number needs a parse, which throws on
         * null or non-digit text.
         */
        private String bBiveoId;
        private String bjSign;

        public String getBBiveoId() {
            return bBiveoId;
        }

        public void setBBiveoId(String bBiveoId) {
            this.bBiveoId = bBiveoId;
        }

        public String getBjSign() {
            return bjSign;
        }

        public void setBjSign(String bjSign) {
            this.bjSign = bjSign;
        }
    }
}
