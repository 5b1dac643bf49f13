/*
 * Holds a reply for one break-through section: a rank that may be text instead of a number, rounds
 * passed and attempts left. The values sit in a nested DataBean that is null when the reply has no
 * data.
 */
package com.velroza.goldbg.model.course;

/**
 * The user's state in one break-through section.
 */
public class CourseEmigratedListBean {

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
         * A rank, or the text for "no rank yet".
         */
        private String ranking;
        /**
         * Rounds passed, 0 to 15.
         */
        private int schedule;
        /**
         * Attempts left, as text.
         */
        private String surplus;

        /**
         * A string because it carries either a rank or a message, so it cannot be compared as a
         * number without checking which.
         */
        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        /**
         * The int is stored as given, without clamping to that range.
         */
        public int getSchedule() {
            return schedule;
        }

        public void setSchedule(int schedule) {
            this.schedule = schedule;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }
}
