/*
 * Holds a reply with chapter exercise statistics: code and message around data, which has a show
 * flag, an accuracy and the done and total practice counts.
 */
package com.velroza.goldbg.model.course;

/**
 * Chapter exercise statistics.
 */
public class CourseStatisticsChapterExerciseBean {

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
         * False when the key is missing, so an absent flag reads as not shown.
         */
        private boolean show;
        /**
         * A fraction from 0 to 1, as text.
         */
        private String accuracy;
        /**
         * The done and total counts are text. For example, "12" of "40" is 30 percent done once
         * both are parsed, and a total of "0" must be guarded before dividing.
         */
        private String completePracticeAmount;
        private String totalPracticeAmount;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /**
         * Example: "0.85" parses to 0.85 and reads as 85 percent after multiplying by 100. A null
         * value must be checked before parsing.
         */
        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public String getCompletePracticeAmount() {
            return completePracticeAmount;
        }

        public void setCompletePracticeAmount(String completePracticeAmount) {
            this.completePracticeAmount = completePracticeAmount;
        }

        public String getTotalPracticeAmount() {
            return totalPracticeAmount;
        }

        public void setTotalPracticeAmount(String totalPracticeAmount) {
            this.totalPracticeAmount = totalPracticeAmount;
        }
    }
}
