/*
 * Holds the play record sent with a study log: which record, when it started, whether it finished,
 * and two positions.
 */
package com.velroza.goldbg.model.course;

/**
 * Play record sent with a study log (key pptRecordVo).
 */
public class CourseStudyPptData {

    private String recordId;
    private String startTime;
    private String isFinish;
    /**
     * Same names and types as the record fields of CourseSpecialPlayVideoBean.DataBean, where
     * currentTime is the last position and playTime the furthest point, both in seconds. Both
     * default to 0 until set.
     */
    private int currentTime;
    private int playTime;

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

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
}
