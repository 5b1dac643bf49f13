/*
 * Holds a reply with daily exercise statistics: code and message around data. Data has a show
 * flag, the count of practice days, an average accuracy as a float, and one entry per day with
 * that day's accuracy as text. Both accuracies use the same 0 to 1 scale, but they need different
 * handling because of their types.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * Daily exercise statistics with the accuracy of each day.
 */
public class CourseStatisticsDailyExerciseBean {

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

        private boolean show;
        /**
         * A count sent as text; parse it before any arithmetic.
         */
        private String cumulativeNumberDays;
        /**
         * A fraction from 0 to 1.
         */
        private float averageAccuracy;
        /**
         * One entry per day, or null when the key is missing, so check before iterating. Entries
         * carry no date of their own, so list position is their only link to a day.
         */
        private List<DailyPracticeInfoListBean> dailyPracticeInfoList;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getCumulativeNumberDays() {
            return cumulativeNumberDays;
        }

        public void setCumulativeNumberDays(String cumulativeNumberDays) {
            this.cumulativeNumberDays = cumulativeNumberDays;
        }

        /**
         * Example: an average of 0.8f and a day's "0.8" both mean 80 percent. Parse the day's text
         * before comparing it with this float.
         */
        public float getAverageAccuracy() {
            return averageAccuracy;
        }

        public void setAverageAccuracy(float averageAccuracy) {
            this.averageAccuracy = averageAccuracy;
        }

        public List<DailyPracticeInfoListBean> getDailyPracticeInfoList() {
            return dailyPracticeInfoList;
        }

        public void setDailyPracticeInfoList(List<DailyPracticeInfoListBean> dailyPracticeInfoList) {
            this.dailyPracticeInfoList = dailyPracticeInfoList;
        }

        /**
         * Holds only the day's accuracy, as text that may be null.
         */
        public static class DailyPracticeInfoListBean {

            /**
             * A fraction from 0 to 1, as text.
             */
            private String accuracy;

            public String getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(String accuracy) {
                this.accuracy = accuracy;
            }
        }
    }
}
