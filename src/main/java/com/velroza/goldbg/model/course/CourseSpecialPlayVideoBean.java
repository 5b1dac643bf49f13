/*
 * Holds a reply that carries a user's play record for one video or live material, with the record
 * in data and the reply status in code and message. The record tells where playback stands in two
 * ways: the furthest point reached and the last position, both in seconds. It also holds a finish
 * flag and the play token, which passes through only as an opaque string.
 */
package com.velroza.goldbg.model.course;

/**
 * Play record of a video or live material: where the user stopped and the encrypted play token.
 */
public class CourseSpecialPlayVideoBean {

    /**
     * Reply status as an int. When the key is missing it stays 0, so an absent code and a code of
     * 0 cannot be told apart.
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

    /**
     * The fields recordId, startTime, playTime, currentTime and isFinish have the same names and
     * types as those of CourseStudyPptData, so a record read here copies into a study log one
     * field at a time without conversion.
     */
    public static class DataBean {

        private String recordId;
        /**
         * Text as sent; no parsing happens here.
         */
        private String startTime;
        /**
         * Furthest point watched, in seconds.
         */
        private int playTime;
        /**
         * Last position, in seconds.
         */
        private int currentTime;
        /**
         * "1" when watched to the end.
         */
        private String isFinish;
        /**
         * Encrypted play token.
         */
        private String playBjSignSecret;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Example: watching to 300 s and then seeking back to 120 s gives playTime 300 and
         * currentTime 120, so resuming reads currentTime and progress reads playTime.
         */
        public int getPlayTime() {
            return playTime;
        }

        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(int currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * isFinish is text, so test it with "1".equals(isFinish), which also copes with null. An
         * absent key leaves null, not "0".
         */
        public String getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(String isFinish) {
            this.isFinish = isFinish;
        }

        public String getPlayBjSignSecret() {
            return playBjSignSecret;
        }

        public void setPlayBjSignSecret(String playBjSignSecret) {
            this.playBjSignSecret = playBjSignSecret;
        }
    }
}
