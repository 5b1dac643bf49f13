/*
 * Holds a reply with a user's break-through results for one month, with code and message around
 * data. Data says whether the panel shows, how many checkpoints were passed out of the total, the
 * user's rank among the participants and the time used.
 */
package com.velroza.goldbg.model.course;

/**
 * Break-through statistics of a month.
 */
public class CourseStatisticsBreakThroughBean {

    /**
     * Reply status. An int stays 0 when its key is missing, so absent and 0 look the same.
     */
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
         * Defaults to false when the key is missing, so an incomplete reply reads as not shown.
         */
        private boolean show;
        /**
         * Both counts arrive as text, so parse them before forming a ratio. Guard a total of "0",
         * because an integer division by a parsed zero throws.
         */
        private String breakThroughCheckpoints;
        private String totalNumberCheckpoints;
        /**
         * rank and participants are text too. For example, "3" and "120" read as 3rd of 120 only
         * after parsing.
         */
        private String rank;
        private String participants;
        /**
         * Seconds.
         */
        private long usableTime;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getBreakThroughCheckpoints() {
            return breakThroughCheckpoints;
        }

        public void setBreakThroughCheckpoints(String breakThroughCheckpoints) {
            this.breakThroughCheckpoints = breakThroughCheckpoints;
        }

        public String getTotalNumberCheckpoints() {
            return totalNumberCheckpoints;
        }

        public void setTotalNumberCheckpoints(String totalNumberCheckpoints) {
            this.totalNumberCheckpoints = totalNumberCheckpoints;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getParticipants() {
            return participants;
        }

        public void setParticipants(String participants) {
            this.participants = participants;
        }

        /**
         * Example: 3725 seconds is 1 h 2 min 5 s (3725 / 3600 = 1, with 125 left, which is 2 min 5
         * s). The value is a long, so large totals do not overflow.
         */
        public long getUsableTime() {
            return usableTime;
        }

        public void setUsableTime(long usableTime) {
            this.usableTime = usableTime;
        }
    }
}
