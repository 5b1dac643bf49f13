/*
 * Holds the result of one finished break-through round for sending: the round id, a pass flag,
 * accuracy in percent, time taken in milliseconds, and the right and wrong counts. Every field is
 * a primitive, so an unset field goes out as 0, never null.
 */
package com.velroza.goldbg.model.course;

/**
 * Request body of a finished break-through round; the result screen reads it back with Gson.
 */
public class CourseSaveEmigratedData {

    private int id;
    /**
     * 1 when passed.
     */
    private int isPass;
    /**
     * Right answers in percent.
     */
    private double accuracy;
    /**
     * Milliseconds.
     */
    private long duration;
    /**
     * errorNum and rightNum are separate counts; with 8 right and 2 wrong out of 10, accuracy on
     * its percent scale would be 80.0, not 0.8.
     */
    private int errorNum;
    private int rightNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Milliseconds: 125000 is 125 seconds, or 2 minutes and 5 seconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }
}
