/*
 * Holds the follow-state reply: an envelope whose data has one int flag.
 */
package com.velroza.goldbg.model.user;

/**
 * Whether the user already follows the agency's account (follow 0 = not yet).
 */
public class UserLeadsBean {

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
         * An int, so a missing flag reads as 0, the same as not following yet.
         */
        private int follow;

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }
    }
}
