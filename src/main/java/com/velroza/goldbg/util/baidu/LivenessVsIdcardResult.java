/*
 * Plain holder that PoliceCheckResultParser fills from one verification answer. Values missing
 * from the answer arrive as 0, and text values arrive as empty strings rather than null.
 */
package com.velroza.goldbg.util.baidu;

/**
 * Result of comparing the captured face with the ID card holder's photo: the comparison score
 * (0-100), the liveness score (0-1), the risk level (1 and 2 mean a risky attempt), the verify
 * status and the captured picture (Base64).
 */
public class LivenessVsIdcardResult {
    /**
     * Taken from the top-level log_id, not from the result object.
     */
    private String logId;
    private double score;
    private double faceliveness;
    private int riskLevel;
    private int verifyStatus;
    private String decImage;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getFaceliveness() {
        return faceliveness;
    }

    public void setFaceliveness(double faceliveness) {
        this.faceliveness = faceliveness;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getDecImage() {
        return decImage;
    }

    public void setDecImage(String decImage) {
        this.decImage = decImage;
    }
}
