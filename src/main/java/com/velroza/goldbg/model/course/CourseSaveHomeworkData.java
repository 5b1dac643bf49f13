/*
 * Holds one homework save or submission: the homework id, the seconds spent, the last position, a
 * finish flag and the answers.
 */
package com.velroza.goldbg.model.course;

/**
 * Request body of a saved or submitted homework.
 */
public class CourseSaveHomeworkData {

    private int id;
    /**
     * Seconds used.
     */
    private int time;
    private int lastPosition;
    /**
     * isFinish is an int flag that stays 0 when never set, so a request built without setting it
     * goes out as 0.
     */
    private int isFinish;
    /**
     * The answers as a JSON list.
     */
    private String examResult;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getExamResult() {
        return examResult;
    }

    /**
     * The answers must already be serialized; when the body is written as JSON, this String field
     * goes out as one quoted, escaped string, not as a nested array.
     */
    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }
}
