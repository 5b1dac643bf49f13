/*
 * Holds a ranking reply as a list of rows, each with user id, nickname, picture, highest round and
 * time used. Rows keep the reply's order, and the ranking int on each row can be overwritten after
 * the list arrives.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * Ranking of a break-through section. The screen numbers the rows itself with setRanking.
 */
public class CourseEmigratedRankingBean {

    private int code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String userId;
        /**
         * Starts as whatever the reply held, or 0 if absent; setRanking replaces it.
         */
        private int ranking;
        private String nickName;
        /**
         * Highest round passed.
         */
        private int numMax;
        /**
         * Time used, as text.
         */
        private String durationSum;
        private String pic;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * An int, so rows can be compared by it directly, unlike durationSum, which is text.
         */
        public int getNumMax() {
            return numMax;
        }

        public void setNumMax(int numMax) {
            this.numMax = numMax;
        }

        /**
         * Text, so ordering by time would need parsing; this class does no ordering.
         */
        public String getDurationSum() {
            return durationSum;
        }

        public void setDurationSum(String durationSum) {
            this.durationSum = durationSum;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
